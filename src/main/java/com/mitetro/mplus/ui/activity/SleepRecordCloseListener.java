/*
 * Click handler that finishes the sleep record screen on each click.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SleepRecordCloseListener implements View.OnClickListener {

    final SleepRecordActivity activity;

    SleepRecordCloseListener(SleepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
