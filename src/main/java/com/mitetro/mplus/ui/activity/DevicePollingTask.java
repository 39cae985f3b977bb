/*
 * Asks SleepDataManager to stop the sensor, over and over, on the device screen's handler.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.service.SleepDataManager;

class DevicePollingTask implements Runnable {
    final DeviceActivity activity;

    DevicePollingTask(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        SleepDataManager.getInstance().requestStopSensor();
        // Reposts itself every 10000 ms, so it keeps running until it is removed from
        // activity.handler.
        activity.handler.postDelayed(this, 10000L);
    }
}
