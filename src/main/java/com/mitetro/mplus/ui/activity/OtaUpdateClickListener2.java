/*
 * Positive-button handler of MainActivity's OTA update dialog. It logs the click and starts
 * DeviceOTAUpdateActivity. MainActivity is not finished, so Back returns to it.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mitetro.mplus.util.LogUtil;

class OtaUpdateClickListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OtaUpdateClickListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        LogUtil.logInfo("MainActivity", "mOTADeviceUpdateDialog positive button click");
        Intent intent = new Intent(this.activity, DeviceOTAUpdateActivity.class);
        this.activity.startActivity(intent);
    }
}
