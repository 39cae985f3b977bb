package com.mitetro.mplus.ui.activity;

import android.view.View;

class UserInfoEditSaveClickListener implements View.OnClickListener {
  final UserInfoEditActivity activity;

  UserInfoEditSaveClickListener(UserInfoEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // With an empty back stack the click does nothing; otherwise it pops one entry and resets
    // the flow to state 1.
    if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
      activity.getSupportFragmentManager().popBackStack();
      activity.nextState = 1;
      activity.toolbar.setNavigationIcon(null);
      activity.updateNextText();
      activity.setButtonsChecked(true, false);
    }
  }
}
