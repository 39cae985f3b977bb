/*
 * HTTP callback for BindPhoneActivity: any successful reply, content unread, leads to
 * checkPhoneRegistered, and any error is handed to onSendCodeError like the other bind-phone
 * callbacks.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;

class CreateUserCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;

    CreateUserCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        this.activity.checkPhoneRegistered();
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
