package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.UpdateTimeModel;

/**
 * Profile-key step. Its response only carries the update time that decides whether a full fetch is
 * needed.
 */
class UserInfoCallback implements w {
    final LoginManager manager;

    UserInfoCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void a(f httpModel) {
        manager.onUserInfoReceived((UpdateTimeModel) httpModel);
    }

    @Override
    public void a(e httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
