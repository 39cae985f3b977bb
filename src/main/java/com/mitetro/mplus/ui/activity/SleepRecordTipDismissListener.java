/*
 * Close-button handler for the advice dialog. It dismisses activity.errorDialog, the dialog
 * SleepRecordTipDialogListener showed last.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SleepRecordTipDismissListener implements View.OnClickListener {

    final SleepRecordTipDialogListener dialogListener;

    SleepRecordTipDismissListener(SleepRecordTipDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        dialogListener.activity.dismissDialog(dialogListener.activity.errorDialog);
    }
}
