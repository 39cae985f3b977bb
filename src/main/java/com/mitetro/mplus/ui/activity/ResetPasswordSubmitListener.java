/*
 * Click handler that calls the activity's onGetCodeClick; it holds no state besides the activity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class ResetPasswordSubmitListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onGetCodeClick();
    }
}
