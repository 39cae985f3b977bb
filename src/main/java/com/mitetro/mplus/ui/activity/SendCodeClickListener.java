package com.mitetro.mplus.ui.activity;

import android.view.View;

/**
 * Forwards each click to onSendCodeClicked; this listener keeps no state.
 */
class SendCodeClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    SendCodeClickListener(BindPhoneActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSendCodeClicked();
    }
}
