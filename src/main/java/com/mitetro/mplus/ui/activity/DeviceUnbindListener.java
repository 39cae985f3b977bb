/*
 * Dialog button handler that unbinds the device. It disconnects everything, removes the saved
 * device and user keys from the given preferences, and then closes DeviceActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mitetro.mplus.service.BtMonitor;

class DeviceUnbindListener implements DialogInterface.OnClickListener {
    final DeviceActivity activity;
    final SharedPreferences preferences;

    DeviceUnbindListener(DeviceActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isFirstConnect = false;
        BtMonitor.getInstance().disconnectAll();
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove("mac");
        editor.remove("name");
        editor.remove("userId");
        // commit writes synchronously, so mac, name and userId are already gone before finish
        // runs.
        editor.commit();
        activity.finish();
    }
}
