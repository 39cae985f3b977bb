/*
 * Relays the device-version response of the credential login chain to LoginManager, casting the
 * body to VersionCheckModel, and passes any request error to the manager so it reaches the login
 * view.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.VersionCheckModel;

class LoginDeviceVersionCallback implements HttpResponseHandler {
    final LoginManager manager;

    LoginDeviceVersionCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void onResponse(BaseResponse httpModel) {
        manager.onDeviceVersionReceived((VersionCheckModel) httpModel);
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
