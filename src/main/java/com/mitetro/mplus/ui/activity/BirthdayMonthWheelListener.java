/*
 * Rebuilds the month wheel when the year wheel changes, then makes the day wheel listener
 * recompute the days, keeping month and day consistent with the chosen year.
 */
package com.mitetro.mplus.ui.activity;

import com.lx.wheeladap.view.i;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

class BirthdayMonthWheelListener implements i {

    final UserBirthdayModifyActivity activity;
    final int birthMonth;
    final i dayWheelListener;

    BirthdayMonthWheelListener(UserBirthdayModifyActivity activity, int birthMonth, i dayWheelListener) {
        this.activity = activity;
        this.birthMonth = birthMonth;
        this.dayWheelListener = dayWheelListener;
    }

    @Override
    public void a(com.lx.wheeladap.view.a_2 wheel, int oldValue, int newValue) {
        // 选中最后一年（第99项）时，月份只到限制月份
        int month = (newValue == 99) ? birthMonth + 1 : 12;
        // With year index 99, only birthMonth + 1 months are offered; for example, birthMonth 2
        // yields 1月 to 3月. Any other year gets all 12.
        String[] values = new String[month];
        for (int i = 0; i < month; ++i) {
            values[i] = (i + 1) + "月";
        }
        LogUtil.logDebug("UserBirthdayModifyActivity", "monthLimit" + values.length);
        activity.setupWheelWithStyle(activity.monthWheel, values, 0, R.drawable.bg_year_back);
        // Passing the current month item as newValue makes the day listener count days for the
        // month now shown.
        dayWheelListener.a(activity.dayWheel, activity.monthWheel.getCurrentItem(), 0);
    }
}
