package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.b.a.b.w;
import com.b.a.b.a.e;

/**
 * Success checks the entered phone through checkPhoneExists(null, phone); any error goes to
 * onSendCodeError.
 */
class BindPhoneRequestCallback implements w {
    final BindPhoneActivity activity;

    BindPhoneRequestCallback(BindPhoneActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void a(f response) {
        this.activity.checkPhoneExists(null, this.activity.phone);
    }

    @Override
    public void a(e errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
