/*
 * Dialog button handler that calls sendServerConfig on SleepDataManager and then shows a toast
 * asking the user to wait for the device's green light before connecting again.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

import com.mitetro.mplus.service.SleepDataManager;

class DeviceUpgradingClickListener implements DialogInterface.OnClickListener {
    final DeviceActivity activity;

    DeviceUpgradingClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SleepDataManager.getInstance().sendServerConfig();
        activity.showToast("固件升级中，请等待梦加设备绿灯亮起再尝试连接");
    }
}
