/*
 * Drives the profile editing flow from activity.nextState. State 1 moves to step 1, sets state 2
 * and refreshes the progress display. State 2 or 3 clears UserLab's syncing flag, opens the main
 * screen and finishes this one.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitetro.mplus.data.UserLab;

class UserInfoEditStepClickListener implements View.OnClickListener {
  final UserInfoEditActivity activity;

  UserInfoEditStepClickListener(UserInfoEditActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("IfCanBeSwitch") @Override public void onClick(View v) {
    // Any nextState other than 1, 2 or 3 makes the click do nothing. UserInfoEditSaveClickListener
    // puts the value back to 1.
    if (activity.nextState == 1) {
      activity.step = 1;
      activity.nextState = 2;

      activity.setStep(activity.step);
      activity.refreshProgress();
    } else if (activity.nextState == 2
        || activity.nextState == 3) {
      UserLab.getInstance().setSyncing(false);
      Intent intent = new Intent(activity, MainActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
