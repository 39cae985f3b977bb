/*
 * Finishes DeviceOTAUpdateActivity from SafeClickListener's onSafeClick, acting as the OTA
 * screen's back action.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class OtaBackClickListener extends SafeClickListener {
    final DeviceOTAUpdateActivity activity;

    OtaBackClickListener(DeviceOTAUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
