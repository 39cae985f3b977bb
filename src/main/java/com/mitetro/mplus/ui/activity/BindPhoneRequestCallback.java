/*
 * HTTP callback for BindPhoneActivity whose success, whatever the response holds, calls
 * checkPhoneExists with a null openId and the value in activity.phone at that moment, which
 * PhoneTextWatcher refreshes on every edit; errors go to onSendCodeError.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;

class BindPhoneRequestCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;

    BindPhoneRequestCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        this.activity.checkPhoneExists(null, this.activity.phone);
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
