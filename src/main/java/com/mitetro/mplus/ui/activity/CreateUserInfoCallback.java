package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.b.a.b.w;
import com.b.a.b.a.e;
import com.mitetro.mplus.util.LogUtil;

/**
 * Success and failure lead to the same next step: loading the WeChat user info for openId.
 */
class CreateUserInfoCallback implements w {
    final BindPhoneActivity activity;
    final String openId;

    CreateUserInfoCallback(BindPhoneActivity this$0, String str) {
        this.activity = this$0;
        this.openId = str;
    }

    @Override
    public void a(f response) {
        LogUtil.logDebug(BindPhoneActivity.class.getSimpleName(), "requestCreateUserInfo onSuccess");
        this.activity.loadWeChatUserInfo(this.openId);
    }

    @Override
    public void a(e errorResponse) {
        this.activity.loadWeChatUserInfo(this.openId);
    }
}
