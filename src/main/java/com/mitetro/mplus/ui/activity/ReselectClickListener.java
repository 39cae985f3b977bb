/*
 * Logs the tap and toggles the calendar on the main screen; unlike CalendarClickListener, it never
 * requests month scores first.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;

class ReselectClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReselectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug("MainActivity", "mReselectBT onclick");
        this.activity.toggleCalendar();
    }
}
