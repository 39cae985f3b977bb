/*
 * A click, delivered through onSafeClick, calls showPhotoDialog on the profile screen and does
 * nothing else.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class UserInfoSecondActionClickListener extends SafeClickListener {
  final UserInfoActivity activity;

  UserInfoSecondActionClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    activity.showPhotoDialog();
  }
}
