/*
 * Opens the sex editor with the loaded profile under the "user" extra, using request code 7 so its
 * result can be told apart in onActivityResult.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class UserSexModifyClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserSexModifyClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity.context, UserSexModifyActivity.class);
    intent.putExtra("user", activity.userProfile);
    activity.startActivityForResult(intent, 7);
  }
}
