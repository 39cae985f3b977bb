/*
 * Selects female in the sex editor by storing "female" in activity.sex and then calling
 * updateSexIcons. Repeated clicks set the same value again.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class UserSexFemaleClickListener extends SafeClickListener {
  final UserSexModifyActivity activity;

  UserSexFemaleClickListener(UserSexModifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    activity.sex = "female";
    activity.updateSexIcons();
  }
}
