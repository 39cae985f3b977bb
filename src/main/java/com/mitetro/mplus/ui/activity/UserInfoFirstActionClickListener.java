/*
 * A click, delivered through onSafeClick, only calls the profile screen's showLogoutDialog and
 * does nothing else.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class UserInfoFirstActionClickListener extends SafeClickListener {
  final UserInfoActivity activity;

  UserInfoFirstActionClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    activity.showLogoutDialog();
  }
}
