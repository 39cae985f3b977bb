/*
 * Passes a click to MainActivity.handleCalendarToggle; MainListClickListener does the same.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class MainSecondClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSecondClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleCalendarToggle();
    }
}
