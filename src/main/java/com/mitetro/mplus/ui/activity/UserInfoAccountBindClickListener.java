/*
 * Opens the account-binding screen from the profile page through onSafeClick. It uses plain
 * startActivity, so no result comes back to the profile screen.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class UserInfoAccountBindClickListener extends SafeClickListener {
  final UserInfoActivity activity;

  UserInfoAccountBindClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    Intent intent = new Intent(activity, AccountBindActivity.class);
    activity.startActivity(intent);
  }
}
