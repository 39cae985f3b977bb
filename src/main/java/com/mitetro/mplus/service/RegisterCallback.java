/*
 * Completes a mobile sign-up: the server's LoginUserModel is treated like a login, so a new
 * account goes straight into the post-login request chain.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.LoginUserModel;

class RegisterCallback implements HttpResponseHandler {
    final LoginManager manager;
    final String account, password;

    RegisterCallback(LoginManager loginManager, String account, String password) {
        manager = loginManager;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(BaseResponse userLoginModel) {
        manager.onLoginSuccess((LoginUserModel) userLoginModel);
        // The credentials entered at sign-up are saved with the user id that onLoginSuccess has
        // just stored.
        LoginManager.saveLoginInfo(account, password, UserLab.getInstance().getUserId());
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
