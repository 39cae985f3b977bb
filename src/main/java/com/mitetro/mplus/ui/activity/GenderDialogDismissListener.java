package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

/**
 * Clears the genderDialogShown flag, so the picker can be opened again.
 */
class GenderDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCollectActivity activity;

    GenderDialogDismissListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.genderDialogShown = false;
    }
}
