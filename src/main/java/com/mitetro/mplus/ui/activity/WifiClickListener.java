/*
 * Logs a click on MainActivity's Wi-Fi row and calls openWifiList on the activity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;

class WifiClickListener implements View.OnClickListener {
    final MainActivity activity;

    WifiClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logInfo("MainActivity", "wifiLL onclick");
        activity.openWifiList();
    }
}
