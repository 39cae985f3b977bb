package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * Last step when the profile timestamps differed.
 */
class UserInfoRefreshCallback implements w {
    final LoginManager manager;

    UserInfoRefreshCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void a(f templateModel) {
        // The response body is not read here. Success only ends the chain.
        manager.onLoginFinished();
    }

    @Override
    public void a(e httpErrorResponse) {
        try {
            // The body is decoded as UTF-8 just for the log. UTF-8 is a required charset, so the
            // catch is not expected to run.
            LogUtil.logError("LoginMonitor",
                    "status code:" + httpErrorResponse.a.a() + " message:" + new String(httpErrorResponse.a.b(), "utf-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Outside the try, so the view is told even if logging fails.
        manager.onRequestError(httpErrorResponse);
    }
}
