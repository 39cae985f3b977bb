/*
 * Completes a username and password login: a success hands the LoginUserModel to LoginManager,
 * which starts the follow-up requests, and errors go straight to the manager.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.LoginUserModel;

class PasswordLoginCallback implements HttpResponseHandler {
    final LoginManager manager;
    final String account, password;

    PasswordLoginCallback(LoginManager loginManager, String account, String password) {
        manager = loginManager;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(BaseResponse userLoginModel) {
        manager.onLoginSuccess((LoginUserModel) userLoginModel);
        // Runs after onLoginSuccess because that call writes the user id that getUserId reads here
        // and saves as the token.
        LoginManager.saveLoginInfo(account, password, UserLab.getInstance().getUserId());
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
