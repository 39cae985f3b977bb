/*
 * Runs a watchdog that counts whole seconds and calls the TimeoutListener once when the count
 * reaches the timeout, unless feed resets it first. run and feed share elapsedSeconds through
 * synchronized methods, so a feed from another thread is seen by the next tick.
 */
package com.mitetro.mplus.util;

public class HeartBeatThread extends Thread {
    private int elapsedSeconds = 0;
    private int timeoutMs;
    private TimeoutListener callback;

    public HeartBeatThread(int timeoutMs, TimeoutListener callback) {
        if (timeoutMs <= 0) {
            throw new IllegalArgumentException("timeoutMs <= 0");
        }
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                while (tick()) {
                    sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt (BtMonitor.stopHeartbeat) ends the watchdog, so it cannot drop a later link.
                return;
            }
            callback.onTimeout();
            break;
        }

    }

    private synchronized boolean tick() {
        // The limit is in whole seconds: 5000 ms gives five one-second sleeps before the timeout,
        // and anything under 1000 ms gives zero, so onTimeout fires at once.
        if (elapsedSeconds >= timeoutMs / 1000) {
            return false;
        }
        elapsedSeconds++;
        return true;
    }

    public synchronized void feed() {
        LogUtil.logDebug("HeartBeatThread", "feed");
        elapsedSeconds = 0;
    }
}
