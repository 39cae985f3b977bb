/*
 * Click handler that closes SleepTrendActivity by calling finish on each click.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SleepTrendCloseListener implements View.OnClickListener {

    final SleepTrendActivity activity;

    SleepTrendCloseListener(SleepTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
