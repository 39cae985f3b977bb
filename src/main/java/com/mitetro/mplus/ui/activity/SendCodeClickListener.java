/*
 * Click handler that forwards every click on its view to onSendCodeClicked on BindPhoneActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    SendCodeClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSendCodeClicked();
    }
}
