/*
 * Receives the reply to exchanging the WeChat auth code for a token. A reply carrying an openId
 * moves the flow on to fetching the user's WeChat profile. An empty openId or any HTTP error
 * closes the activity with an authorization-failed toast.
 */
package com.mitetro.mplus.wxapi;

import android.text.TextUtils;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.WeChatTokenModel;

class LoginCallback implements HttpResponseHandler {

    final WXEntryActivity activity;

    LoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse responseBody) {
        // Assumes the response is a WeChatTokenModel; any other BaseResponse subtype throws
        // ClassCastException here.
        WeChatTokenModel token = (WeChatTokenModel) responseBody;
        if (!TextUtils.isEmpty(token.getOpenId())) {
            activity.fetchUserInfo(token.getAccessToken(), token.getOpenId());
        } else {
            activity.showAuthFailed();
        }
    }

    @Override
    public void onError(HttpErrorResponse error) {
        activity.showAuthFailed();
    }
}
