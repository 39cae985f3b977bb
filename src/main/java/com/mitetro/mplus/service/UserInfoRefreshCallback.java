/*
 * Ends the login chain after the full profile fetch: any successful response, whatever its body,
 * triggers onLoginFinished.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class UserInfoRefreshCallback implements HttpResponseHandler {
    final LoginManager manager;

    UserInfoRefreshCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void onResponse(BaseResponse templateModel) {
        manager.onLoginFinished();
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        // Logs the status code and the raw response body decoded as UTF-8 before reporting the
        // error; every Java platform supports UTF-8, so the catch only satisfies the checked
        // exception.
        try {
            LogUtil.logError("LoginMonitor",
                    "status code:" + httpErrorResponse.response.getStatusCode() + " message:" + new String(httpErrorResponse.response.getData(), "utf-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        manager.onRequestError(httpErrorResponse);
    }
}
