package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

/**
 * Clears the birthdayDialogShown flag, so the picker can be opened again.
 */
class BirthdayDialogDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCollectActivity activity;

    BirthdayDialogDismissListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.birthdayDialogShown = false;
    }
}
