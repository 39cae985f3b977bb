/*
 * Dialog cancel handler that closes BreathDetailActivity, so cancelling the dialog it is attached
 * to also leaves the whole screen.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

class BreathDetailCancelListener implements DialogInterface.OnCancelListener {
    final BreathDetailActivity activity;

    BreathDetailCancelListener(BreathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
