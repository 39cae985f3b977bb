/*
 * Delayed task that closes the sleep record screen after the sleep-data request fails.
 */
package com.mitetro.mplus.ui.activity;

class SleepDataFinishTask implements Runnable {

    final SleepDataCallback2 callback;

    SleepDataFinishTask(SleepDataCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.recordActivity.finish();
    }
}
