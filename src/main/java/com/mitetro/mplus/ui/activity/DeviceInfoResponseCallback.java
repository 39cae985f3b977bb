/*
 * Stores the push/version reply on MainActivity.versionInfo. When its pushRead value is "0",
 * compared without case, the model goes on to handlePushUrl. Errors are ignored.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.PushUrlModel;

class DeviceInfoResponseCallback implements com.network.http.request.HttpResponseHandler {
    final MainActivity activity;

    DeviceInfoResponseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        // versionInfo is replaced on every success, even when nothing is handled.
        activity.versionInfo = (PushUrlModel) response;
        if ("0".equalsIgnoreCase(activity.versionInfo.getPushRead())) {
            activity.handlePushUrl(activity.versionInfo);
        }
    }

    @Override
    public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
    }
}
