/*
 * Thread that sleeps for a timeout, 60 seconds unless another value is given, then calls the
 * activity's onConnectTimeout; interrupting it during the sleep cancels the callback.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.util.LogUtil;

public class ConnectTimeoutThread extends Thread {
    final BaseActivity activity;
    private int timeoutMillis = 60 * 1000;

    public ConnectTimeoutThread(BaseActivity activity) {
        this.activity = activity;
    }

    public ConnectTimeoutThread(BaseActivity activity, int timeoutMillis) {
        this.activity = activity;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(timeoutMillis);
            // Runs on this background thread, not the UI thread.
            activity.onConnectTimeout();
        } catch (InterruptedException e) {
            LogUtil.logDebug("BaseActivity", "time out interrupted");
            e.printStackTrace();
        }
    }
}
