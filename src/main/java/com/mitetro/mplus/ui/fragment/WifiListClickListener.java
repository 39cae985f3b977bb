/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * DeviceWifiDisconnectDialog.onPositiveClick, which opens WifiListActivity.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class WifiListClickListener extends SafeClickListener {
    final DeviceWifiDisconnectDialog fragment;

    WifiListClickListener(final DeviceWifiDisconnectDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.onPositiveClick();
    }
}
