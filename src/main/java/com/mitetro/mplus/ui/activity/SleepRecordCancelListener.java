/*
 * When the attached dialog is cancelled, for example with the back key, the whole sleep record
 * screen finishes too.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

class SleepRecordCancelListener implements DialogInterface.OnCancelListener {

    final SleepRecordActivity activity;

    SleepRecordCancelListener(SleepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
