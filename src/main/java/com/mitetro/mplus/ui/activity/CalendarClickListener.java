/*
 * Handles the calendar button on the main screen by toggling the calendar, and may first request a
 * month of sleep scores.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import java.util.Date;

import com.mitetro.mplus.util.LogUtil;

class CalendarClickListener implements View.OnClickListener {
    final MainActivity activity;

    CalendarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logInfo("MainActivity", "mCalendarBT onclick");
        // Scores are requested only while calendarState is 0, and before toggleCalendar changes
        // that state. oldTime is taken as epoch milliseconds for the Date.
        if (this.activity.calendarState == 0) {
            this.activity.requestMonthSleepScore(new Date(this.activity.oldTime));
        }
        this.activity.toggleCalendar();
    }
}
