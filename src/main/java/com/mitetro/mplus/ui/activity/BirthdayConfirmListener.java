/*
 * Reads the three wheel positions when the dialog's confirm button is pressed. It turns them into
 * a birth date stored on the activity and shown in its text view.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

import java.util.Locale;

import kankan.wheel.widget.WheelView;

/**
 * Shows the chosen date as yyyy-MM-dd, the form loadUserInfo parses, and keeps it for the next
 * opening. Year item 99 is nowYear.
 */
class BirthdayConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoCollectActivity activity;
    final int nowYear;
    final WheelView year;
    final WheelView month;
    final WheelView day;

    BirthdayConfirmListener(UserInfoCollectActivity activity, int nowYear, WheelView year, WheelView month, WheelView day) {
        this.activity = activity;
        this.nowYear = nowYear;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 maps to nowYear - 99, so the wheel spans 100 years; for example, item 90 gives
        // nowYear - 9.
        activity.birthYear = nowYear - 99 + year.getCurrentItem();
        // Wheel items count from 0, so item 0 is month 1 and, on the day wheel, day 1.
        activity.birthMonth = month.getCurrentItem() + 1;
        activity.birthDay = day.getCurrentItem() + 1;
        // -1 is the color int 0xFFFFFFFF, which is opaque white.
        activity.birthdayText.setTextColor(-1);
        // %02d pads month and day, so month 3 and day 7 appear as -03-07.
        activity.birthdayText.setText(String.format(Locale.getDefault(), "%d-%02d-%02d",
                activity.birthYear, activity.birthMonth, activity.birthDay));
    }
}
