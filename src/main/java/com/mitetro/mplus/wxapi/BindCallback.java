/*
 * Handles the server's reply to attaching a WeChat openId to the signed-in account. On success it
 * stores the openId in UserLab and reports success to the activity. On failure it passes the error
 * to the activity's shared bind error handler.
 */
package com.mitetro.mplus.wxapi;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.UserLab;

class BindCallback implements HttpResponseHandler {

    final WXEntryActivity activity;
    final String openId;

    BindCallback(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onResponse(BaseResponse responseBody) {
        UserLab.getInstance().setOpenId(openId);
        activity.onBindSucceeded("绑定成功");
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        activity.handleBindError(errorResponse);
    }
}
