package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.VersionCheckModel;

/**
 * Device-version step for the credential and register chains.
 */
class LoginDeviceVersionCallback implements w {
    final LoginManager manager;

    LoginDeviceVersionCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void a(f httpModel) {
        // Any failure here ends the chain through onRequestError, with no retry.
        manager.onDeviceVersionReceived((VersionCheckModel) httpModel);
    }

    @Override
    public void a(e httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
