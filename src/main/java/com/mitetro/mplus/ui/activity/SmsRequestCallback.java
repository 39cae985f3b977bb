/*
 * Handles the request that sends an SMS code. Success keeps the send button disabled and dimmed to
 * white_40, then calls startCountdown. Failure re-enables the button in white and shows either the
 * failed_request_code string for a 404 or the response body decoded as UTF-8.
 */
package com.mitetro.mplus.ui.activity;

import java.io.UnsupportedEncodingException;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

class SmsRequestCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;

    SmsRequestCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        this.activity.sendCodeButton.setEnabled(false);
        this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.white_40));
        this.activity.startCountdown();
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setTextColor(-1);
        // Reading the error body needs errorResponse.response to be set; the status code and
        // decoded body are logged together before the message is chosen.
        int statusCode = errorResponse.response.getStatusCode();
        String description = "";
        try {
            description = new String(errorResponse.response.getData(), "utf-8");
            LogUtil.logError(BindPhoneActivity.class.getSimpleName(), "requestSmsCode status code:" + statusCode + " message:" + description);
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
