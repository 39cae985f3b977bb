/*
 * Runnable that finishes DeviceOTAUpdateActivity when run, so closing the screen can be posted or
 * delayed.
 */
package com.mitetro.mplus.ui.activity;

class OtaFinishTask implements Runnable {
    final DeviceOTAUpdateActivity activity;

    OtaFinishTask(DeviceOTAUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
