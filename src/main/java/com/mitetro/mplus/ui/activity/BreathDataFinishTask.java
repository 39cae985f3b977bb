/*
 * Delayed task that closes the sleep record screen after a breath-data request fails.
 */
package com.mitetro.mplus.ui.activity;

class BreathDataFinishTask implements Runnable {

    final BreathDataCallback callback;

    BreathDataFinishTask(BreathDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.recordActivity.finish();
    }
}
