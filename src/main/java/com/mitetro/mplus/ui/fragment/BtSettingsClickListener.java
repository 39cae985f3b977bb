/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * BtConnectFailedDialog.onBtSettingsClick.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class BtSettingsClickListener extends SafeClickListener {
    final BtConnectFailedDialog fragment;

    BtSettingsClickListener(final BtConnectFailedDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.onBtSettingsClick();
    }
}
