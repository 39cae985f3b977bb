/*
 * Forwards a click to the activity's currentFragment via onPreviousStep, so each fragment decides
 * what moving back means.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class UserInfoFirstCollectPrevClickListener implements View.OnClickListener {
  final UserInfoFirstCollectActivity activity;

  UserInfoFirstCollectPrevClickListener(UserInfoFirstCollectActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.currentFragment.onPreviousStep();
  }
}
