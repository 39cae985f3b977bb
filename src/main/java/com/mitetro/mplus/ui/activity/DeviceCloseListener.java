/*
 * Click handler that closes DeviceActivity on any click, ignoring the clicked view.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class DeviceCloseListener implements View.OnClickListener {
    final DeviceActivity activity;

    DeviceCloseListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
