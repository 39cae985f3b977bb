/*
 * Dismiss callback that only hides the battery dialog on DeviceActivity; unlike
 * DeviceRefreshListener, it never opens the Wi-Fi disconnect dialog.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.ui.fragment.DismissCallback;

class DeviceRefreshCallback implements DismissCallback {
    final DeviceActivity activity;

    DeviceRefreshCallback(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.dismissBatteryDialog();
    }
}
