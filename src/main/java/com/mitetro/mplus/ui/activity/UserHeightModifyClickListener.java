/*
 * Opens the height editor with the loaded profile under the "user" extra, using request code 5 so
 * its result can be told apart in onActivityResult.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class UserHeightModifyClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserHeightModifyClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity.context, UserHeightModifyActivity.class);
    intent.putExtra("user", activity.userProfile);
    activity.startActivityForResult(intent, 5);
  }
}
