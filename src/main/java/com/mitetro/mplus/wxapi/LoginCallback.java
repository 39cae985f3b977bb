package com.mitetro.mplus.wxapi;

import android.text.TextUtils;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.WeChatTokenModel;

/**
 * Handles the access-token step. An empty openId counts as failure because the user-info request
 * needs it.
 */
class LoginCallback implements w {

    final WXEntryActivity activity;

    LoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f responseBody) {
        WeChatTokenModel token = (WeChatTokenModel) responseBody;
        if (!TextUtils.isEmpty(token.getOpenId())) {
            activity.fetchUserInfo(token.getAccessToken(), token.getOpenId());
        } else {
            activity.showAuthFailed();
        }
    }

    @Override
    public void a(e error) {
        activity.showAuthFailed();
    }
}
