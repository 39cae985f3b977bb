/*
 * Handles the check made before an SMS code is sent for the phone captured at construction. Result
 * code 0 goes on to requestSmsCodeWithCallback with that phone. Code 1 re-enables the send button
 * in white and shows 该手机号已注册 (this number is already registered). Any other code does nothing.
 */
package com.mitetro.mplus.ui.activity;

import java.io.UnsupportedEncodingException;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;

class SmsCheckCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;
    final String phone;

    SmsCheckCallback(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The cast assumes the request was parsed into a WeChatLoginModel; any other response type
        // throws ClassCastException here.
        WeChatLoginModel loginModel = (WeChatLoginModel) response;
        if (loginModel.getResultCode() == 1) {
            this.activity.sendCodeButton.setEnabled(true);
            this.activity.sendCodeButton.setTextColor(-1);
            this.activity.showToast("该手机号已注册");
        } else if (loginModel.getResultCode() == 0) {
            this.activity.requestSmsCodeWithCallback(this.phone);
        }
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setTextColor(-1);
        int statusCode = errorResponse.response.getStatusCode();
        // Stays empty only if decoding fails, though Java guarantees UTF-8 support; a 404 shows
        // the failed_request_code string, and any other status shows the server's body text.
        String description = "";
        try {
            description = new String(errorResponse.response.getData(), "utf-8");
            LogUtil.logError(BindPhoneActivity.class.getSimpleName(), "status code:" + statusCode + " message:" + description);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (statusCode == 404) {
            this.activity.showToast(this.activity.getResources().getString(R.string.failed_request_code));
        } else {
            this.activity.showToast(description);
        }
    }
}
