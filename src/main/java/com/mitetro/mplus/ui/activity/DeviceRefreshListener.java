/*
 * Dismiss callback that hides the battery dialog and then shows the Wi-Fi disconnect dialog if the
 * session is idle.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.ui.fragment.DismissCallback;

class DeviceRefreshListener implements DismissCallback {
    final DeviceActivity activity;

    DeviceRefreshListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.dismissBatteryDialog();
        // The battery dialog is already closed by this point, so the disconnect dialog does not
        // open on top of it.
        if (DeviceActivity.isSessionIdle()) {
            activity.showWifiDisconnectDialog();
        }
    }
}
