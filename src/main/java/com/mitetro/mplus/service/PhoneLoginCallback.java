/*
 * Completes a phone-number login started by LoginManager.loginWithPhone: the LoginUserModel goes
 * to onLoginSuccess, which continues the request chain, and errors go to the manager.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.LoginUserModel;

class PhoneLoginCallback implements HttpResponseHandler {
    final LoginManager manager;
    final String account, password;

    PhoneLoginCallback(LoginManager loginManager, String account, String password) {
        manager = loginManager;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(BaseResponse userLoginModel) {
        manager.onLoginSuccess((LoginUserModel) userLoginModel);
        // Placed after onLoginSuccess, which writes the user id that is read here and saved as the
        // token.
        LoginManager.saveLoginInfo(account, password, UserLab.getInstance().getUserId());
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
