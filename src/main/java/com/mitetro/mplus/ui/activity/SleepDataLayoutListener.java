/*
 * One-shot layout listener, registered by SleepDataCallback2, that draws the breath chart from
 * activity.breathData once the chart container is laid out.
 */
package com.mitetro.mplus.ui.activity;

import android.view.ViewTreeObserver;

class SleepDataLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SleepDataCallback2 callback;

    SleepDataLayoutListener(SleepDataCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // The API 16 split picks the removal method each platform has. Removing the listener first
        // means later layouts don't redraw the chart.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            callback.recordActivity.breathChartContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            callback.recordActivity.breathChartContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        callback.recordActivity.handleBreathData(callback.recordActivity.breathData);
    }
}
