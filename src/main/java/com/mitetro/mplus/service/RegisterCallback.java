package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.LoginUserModel;

/**
 * Success handler for signUpByMobile. A new account is logged in straight away.
 */
class RegisterCallback implements w {
    final LoginManager manager;
    final String account, password;

    RegisterCallback(LoginManager loginManager, String account, String password) {
        manager = loginManager;
        this.account = account;
        this.password = password;
    }

    @Override
    public void a(f userLoginModel) {
        // Order matters as in the login callbacks: the new user id must be in UserLab before
        // saveLoginInfo reads it.
        manager.onLoginSuccess((LoginUserModel) userLoginModel);
        LoginManager.saveLoginInfo(account, password, UserLab.getInstance().getUserId());
    }

    @Override
    public void a(e httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
