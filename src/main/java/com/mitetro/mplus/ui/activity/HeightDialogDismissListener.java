package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

/**
 * Clears the heightDialogShown flag, so the picker can be opened again.
 */
class HeightDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCollectActivity activity;

    HeightDialogDismissListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.heightDialogShown = false;
    }
}
