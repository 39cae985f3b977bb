package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.b.a.b.w;
import com.b.a.b.a.e;

/**
 * After the user is created, checks whether the phone is registered; errors go to onSendCodeError.
 */
class CreateUserCallback implements w {
    final BindPhoneActivity activity;

    CreateUserCallback(BindPhoneActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void a(f response) {
        this.activity.checkPhoneRegistered();
    }

    @Override
    public void a(e errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
