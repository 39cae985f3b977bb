package com.mitetro.mplus.ui.activity;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b;

/**
 * Rebuilds the month wheel when the year changes: the current year (item 99) only runs to the
 * current month, every other year has 12.
 */
class YearWheelListener implements b {
    final UserInfoCollectActivity activity;
    final int nowMonth;
    final WheelView month;

    YearWheelListener(UserInfoCollectActivity activity, int nowMonth, WheelView month) {
        this.activity = activity;
        this.nowMonth = nowMonth;
        this.month = month;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        int count = newValue == 99 ? nowMonth + 1 : 12;
        String[] months = new String[count];
        for (int i = 0; i < count; i++) {
            months[i] = "" + (i + 1);
        }
        activity.setupWheel(month, months, 0);
    }
}
