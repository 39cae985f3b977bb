/*
 * Relays the device-version response of the open-id login chain to the same LoginManager step as
 * the credential chain, so both paths converge on onDeviceVersionReceived; errors reach the login
 * view through the manager.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.VersionCheckModel;

class ThirdPartyDeviceVersionCallback implements HttpResponseHandler {
    final LoginManager manager;

    ThirdPartyDeviceVersionCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void onResponse(BaseResponse userLoginModel) {
        manager.onDeviceVersionReceived((VersionCheckModel) userLoginModel);
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
