package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.model.LoginUserModel;

/**
 * Success handler for loginByMobile. It is identical to the password callback apart from the
 * request it serves.
 */
class PhoneLoginCallback implements w {
    final LoginManager manager;
    final String account, password;

    PhoneLoginCallback(LoginManager loginManager, String account, String password) {
        manager = loginManager;
        this.account = account;
        this.password = password;
    }

    @Override
    public void a(f userLoginModel) {
        // Keeps the same order as the password path, so UserLab holds the new id before
        // saveLoginInfo reads it.
        manager.onLoginSuccess((LoginUserModel) userLoginModel);
        LoginManager.saveLoginInfo(account, password, UserLab.getInstance().getUserId());
    }

    @Override
    public void a(e httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
