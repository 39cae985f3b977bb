package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.b.a.b.w;
import com.b.a.b.a.e;

/**
 * Success checks by the activity's openId with a null phone; errors go to onSendCodeError.
 */
class BindPhoneLayoutCallback implements w {
    final BindPhoneActivity activity;

    BindPhoneLayoutCallback(BindPhoneActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void a(f response) {
        this.activity.checkPhoneExists(this.activity.openId, null);
    }

    @Override
    public void a(e errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
