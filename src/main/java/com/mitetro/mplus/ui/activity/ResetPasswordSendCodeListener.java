/*
 * Click handler that calls the activity's submitReset on every click and passes no view data.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class ResetPasswordSendCodeListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSendCodeListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitReset();
    }
}
