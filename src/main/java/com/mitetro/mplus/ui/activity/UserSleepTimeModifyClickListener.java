/*
 * Opens the sleep-time editor through onSafeClick, passing the loaded profile under the "user"
 * extra. Request code 8 lets its result be told apart in onActivityResult.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class UserSleepTimeModifyClickListener extends SafeClickListener {
  final UserInfoActivity activity;

  UserSleepTimeModifyClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    Intent intent = new Intent(activity.context, UserSleepTimeModifyActivity.class);
    intent.putExtra("user", activity.userProfile);
    activity.startActivityForResult(intent, 8);
  }
}
