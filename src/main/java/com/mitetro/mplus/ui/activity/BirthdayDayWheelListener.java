/*
 * Rebuilds the birthday day wheel whenever the month wheel changes, sized to that month's day
 * count with leap years included. It caps the count at a limit day when the last year and the
 * limit month are both selected.
 */
package com.mitetro.mplus.ui.activity;

import com.lx.wheeladap.view.i;

class BirthdayDayWheelListener implements i {

    final UserBirthdayModifyActivity activity;
    final int birthMonth;
    final int birthDay;

    BirthdayDayWheelListener(UserBirthdayModifyActivity activity, int birthMonth, int birthDay) {
        this.activity = activity;
        this.birthMonth = birthMonth;
        this.birthDay = birthDay;
    }

    @Override
    public void a(com.lx.wheeladap.view.a_2 wheel, int oldValue, int newValue) {
        int days;
        int month = newValue + 1;
        // newValue is a zero-based month index, so month runs 1 to 12. With year index 99 and the
        // limit month, days is capped at birthDay; for example, birthMonth 5 (June) and birthDay
        // 18 give 18 entries rather than 30.
        if (month == birthMonth + 1
                && activity.yearWheel.getCurrentItem() == 99) {
            days = birthDay;
        } else if (isBigMonth(month)) {
            days = 31;
        } else if (isSmallMonth(month)) {
            days = 30;
        } else if (isLeapYear(activity.minYear - 99 + activity.yearWheel.getCurrentItem())) {
            days = 29;
        } else {
            days = 28;
        }

        String[] values = new String[days];
        for (int i = 0; i < days; ++i) {
            // Labels run from 1日 to days日, so array slot i holds day i + 1.
            values[i] = (i + 1) + "日";
        }

        activity.setupWheel(activity.dayWheel, values, 0);
    }

    // 闰年计算公式：能整除4并且不能整除100或者能整除400的是闰年
    private boolean isLeapYear(int year) {
        return (year % 4 == 0 && (year % 100 != 0)) || (year % 400 == 0);
    }

    // 小月份
    private boolean isSmallMonth(int month) {
        return (month == 4 || month == 6 || month == 9 || month == 11);
    }

    // 大月份
    private boolean isBigMonth(int month) {
        return (month == 1 || month == 3 || month == 5
                || month == 7 || month == 8 || month == 10 || month == 12);
    }
}
