package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

import android.text.TextUtils;

/**
 * Decides whether an open id already has an account.
 */
class OpenIdCheckCallback implements w {
    final LoginManager manager;
    final String account;
    final TaskCallback notExistListener;

    OpenIdCheckCallback(LoginManager loginManager, String account, TaskCallback notExistListener) {
        manager = loginManager;
        this.account = account;
        this.notExistListener = notExistListener;
    }

    @Override
    public void a(f userLoginModel) {
        // A non-empty object id means an account exists: the WeChat flag is stored, then the
        // device-version step starts.
        if (!TextUtils.isEmpty(((WeChatLoginModel) userLoginModel).getObjectId())) {
            UserPrefs.saveWeChatLogin(account, true);
            manager.onOpenIdLoggedIn((WeChatLoginModel) userLoginModel);
        } else if (((WeChatLoginModel) userLoginModel).getResultCode() == 0) {
            notExistListener.onFinished();
        }
    }

    @Override
    public void a(e httpErrorResponse) {
        // Logs, then forwards, so the view still gets the error.
        LogUtil.logDebug("LoginMonitor", "mIsExistOpenIdRequest onError" + httpErrorResponse.a.a());
        manager.onRequestError(httpErrorResponse);
    }
}
