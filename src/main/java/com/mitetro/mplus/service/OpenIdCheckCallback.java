/*
 * Handles the reply to the open-id lookup started by LoginManager.checkOpenIdExists. A non-empty
 * object id means the account exists, so the open id is remembered in UserPrefs and the manager
 * continues with the third-party login chain.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

import android.text.TextUtils;

class OpenIdCheckCallback implements HttpResponseHandler {
    final LoginManager manager;
    final String account;
    final TaskCallback notExistListener;

    OpenIdCheckCallback(LoginManager loginManager, String account, TaskCallback notExistListener) {
        manager = loginManager;
        this.account = account;
        this.notExistListener = notExistListener;
    }

    @Override
    public void onResponse(BaseResponse userLoginModel) {
        if (!TextUtils.isEmpty(((WeChatLoginModel) userLoginModel).getObjectId())) {
            UserPrefs.saveWeChatLogin(account, true);
            manager.onOpenIdLoggedIn((WeChatLoginModel) userLoginModel);
        } else if (((WeChatLoginModel) userLoginModel).getResultCode() == 0) {
            notExistListener.onFinished();
        }
    }

    @Override
    public void onError(HttpErrorResponse httpErrorResponse) {
        LogUtil.logDebug("LoginMonitor", "mIsExistOpenIdRequest onError" + httpErrorResponse.response.getStatusCode());
        manager.onRequestError(httpErrorResponse);
    }
}
