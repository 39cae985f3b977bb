/*
 * Dialog button handler that closes DeviceActivity whichever button was pressed, since the which
 * argument is never checked.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

class DeviceDialogCancelListener implements DialogInterface.OnClickListener {
    final DeviceActivity activity;

    DeviceDialogCancelListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
