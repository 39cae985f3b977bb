/*
 * Opens the birthday editor with the loaded profile under the "user" extra, using request code 4
 * so its result can be told apart in onActivityResult.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class UserBirthdayModifyClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserBirthdayModifyClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity.context, UserBirthdayModifyActivity.class);
    intent.putExtra("user", activity.userProfile);
    activity.startActivityForResult(intent, 4);
  }
}
