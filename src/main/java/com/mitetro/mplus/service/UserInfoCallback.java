/*
 * Passes the profile-key response, read as an UpdateTimeModel, to LoginManager.onUserInfoReceived,
 * which compares its update time with the cached user to decide whether a full profile fetch is
 * needed; errors go to the manager.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.UpdateTimeModel;

class UserInfoCallback implements HttpResponseHandler {
    final LoginManager manager;

    UserInfoCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void onResponse(BaseResponse httpModel) {
        manager.onUserInfoReceived((UpdateTimeModel) httpModel);
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
