/*
 * Positive-button handler of MainActivity's device update dialog. It logs the click and asks
 * SleepDataManager to send the server config. It then shows a toast: firmware is updating, and the
 * user should wait for the device's green light before connecting.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

class DeviceUpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DeviceUpdateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.logInfo("MainActivity", "mDeviceUpdateDialog positive button click");
        SleepDataManager.getInstance().sendServerConfig();
        this.activity.showToast("固件升级中，请等待M+设备绿灯亮起再尝试连接");
    }
}
