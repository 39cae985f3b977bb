/*
 * Opens the name editor with the loaded profile under the "user" extra, using request code 3 so
 * its result can be told apart in onActivityResult.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class UserNameModifyClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserNameModifyClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity.context, UserNameModifyActivity.class);
    intent.putExtra("user", activity.userProfile);
    activity.startActivityForResult(intent, 3);
  }
}
