/*
 * Click handler that closes SleepDetailActivity by calling finish on each click.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SleepDetailCloseListener implements View.OnClickListener {

    final SleepDetailActivity activity;

    SleepDetailCloseListener(SleepDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
