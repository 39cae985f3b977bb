/*
 * Each instance keeps only the activity and never reads the response object, so any successful
 * reply counts as success whatever it contains, and one activity can hand out several such
 * callbacks.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;

/**
 * Success advances the flow with updatePhoneNumber; errors go to onSendCodeError.
 */
class BindPhoneStepCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;

    BindPhoneStepCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        this.activity.updatePhoneNumber();
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
