/*
 * Interprets the lookup of users by WeChat openId during account binding. A found user ends the
 * flow as already bound. An empty result with result code 0 goes on to bind the openId to the
 * current account. HTTP errors are logged and passed to the activity's bind error handler.
 */
package com.mitetro.mplus.wxapi;

import android.text.TextUtils;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;

class OpenIdCheckCallback implements HttpResponseHandler {

    final WXEntryActivity activity;
    final String openId;

    OpenIdCheckCallback(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onResponse(BaseResponse responseBody) {
        if (!TextUtils.isEmpty(((WeChatLoginModel) responseBody).getObjectId())) {
            activity.onBindSucceeded("该微信用户已绑定");
        } else if (((WeChatLoginModel) responseBody).getResultCode() == 0) {
            activity.bindOpenId(openId);
        }
    }

    @Override
    public void onError(HttpErrorResponse error) {
        LogUtil.logDebug("WXEntryActivity", "mIsExistOpenIdRequest onError" + error.response.getStatusCode());
        activity.handleBindError(error);
    }
}
