/*
 * Click handler that starts a new device scan on the Bluetooth search screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BtSearchScanListener implements View.OnClickListener {
    final BTSearchActivity activity;

    BtSearchScanListener(BTSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startScan();
    }
}
