/*
 * Finishes the profile screen when the view this listener is attached to is clicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class UserInfoFinishListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserInfoFinishListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
