/*
 * Passes SleepClickListener's onSafeClick on to MainActivity.onStartSleepClick, with no extra
 * checks.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class MainDateClickListener extends SafeClickListener {
    final MainActivity activity;

    MainDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        this.activity.onStartSleepClick();
    }
}
