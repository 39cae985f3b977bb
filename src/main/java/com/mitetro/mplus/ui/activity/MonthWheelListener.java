package com.mitetro.mplus.ui.activity;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b;

/**
 * Rebuilds the day wheel when the month changes: the current month of the current year (item 99)
 * runs to today, any other month to its length in the selected year.
 */
class MonthWheelListener implements b {
    final UserInfoCollectActivity activity;
    final int nowMonth;
    final WheelView year;
    final int nowDay;
    final int nowYear;
    final WheelView day;

    MonthWheelListener(UserInfoCollectActivity activity, int nowMonth, WheelView year, int nowDay, int nowYear, WheelView day) {
        this.activity = activity;
        this.nowMonth = nowMonth;
        this.year = year;
        this.nowDay = nowDay;
        this.nowYear = nowYear;
        this.day = day;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        int count;
        if (year.getCurrentItem() == 99 && newValue == nowMonth) {
            count = nowDay;
        } else {
            Calendar c = Calendar.getInstance();
            c.set(nowYear - 99 + year.getCurrentItem(), newValue, 1);
            count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = "" + (i + 1);
        }
        activity.setupWheel(day, days, 0);
    }
}
