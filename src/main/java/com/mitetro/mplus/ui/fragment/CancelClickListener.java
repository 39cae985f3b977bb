/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * DeviceWifiDisconnectDialog.onNegativeClick, which only dismisses.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class CancelClickListener extends SafeClickListener {
    final DeviceWifiDisconnectDialog fragment;

    CancelClickListener(final DeviceWifiDisconnectDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.onNegativeClick();
    }
}
