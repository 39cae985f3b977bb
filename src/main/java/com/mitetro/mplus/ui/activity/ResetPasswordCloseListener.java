/*
 * Click handler that finishes the reset-password screen, with no confirmation and no saving.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class ResetPasswordCloseListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordCloseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
