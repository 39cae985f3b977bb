package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

/**
 * Clears the weightDialogShown flag, so the picker can be opened again.
 */
class WeightDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCollectActivity activity;

    WeightDialogDismissListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.weightDialogShown = false;
    }
}
