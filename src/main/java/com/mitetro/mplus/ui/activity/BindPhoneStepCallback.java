package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.b.a.b.w;
import com.b.a.b.a.e;

/**
 * Success advances the flow with goToNextStep; errors go to onSendCodeError.
 */
class BindPhoneStepCallback implements w {
    final BindPhoneActivity activity;

    BindPhoneStepCallback(BindPhoneActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void a(f response) {
        this.activity.goToNextStep();
    }

    @Override
    public void a(e errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
