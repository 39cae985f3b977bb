/*
 * Callback for BindPhoneActivity that continues the same way either way: success logs a debug line
 * and failure does not, but both call loadWeChatUserInfo with the openId captured at construction,
 * so an error here never stops the flow.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.util.LogUtil;

class CreateUserInfoCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;
    final String openId;

    CreateUserInfoCallback(BindPhoneActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onResponse(BaseResponse response) {
        LogUtil.logDebug(BindPhoneActivity.class.getSimpleName(), "requestCreateUserInfo onSuccess");
        this.activity.loadWeChatUserInfo(this.openId);
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.loadWeChatUserInfo(this.openId);
    }
}
