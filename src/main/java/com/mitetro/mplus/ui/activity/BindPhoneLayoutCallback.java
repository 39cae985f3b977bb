/*
 * HTTP callback for BindPhoneActivity that never reads the response body: success calls
 * checkPhoneExists with the activity's openId and a null phone, and failure goes to
 * onSendCodeError. BindPhoneRequestCallback mirrors it but passes the phone instead.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;

class BindPhoneLayoutCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;

    BindPhoneLayoutCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        this.activity.checkPhoneExists(this.activity.openId, null);
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
