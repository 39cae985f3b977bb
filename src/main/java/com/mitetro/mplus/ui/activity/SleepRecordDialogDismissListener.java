/*
 * Close-button handler for the tip list dialog. It dismisses the dialog that
 * SleepRecordDialogListener stored in activity.loadingDialog.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SleepRecordDialogDismissListener implements View.OnClickListener {

    final SleepRecordDialogListener dialogListener;

    SleepRecordDialogDismissListener(SleepRecordDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        dialogListener.activity.dismissDialog(dialogListener.activity.loadingDialog);
    }
}
