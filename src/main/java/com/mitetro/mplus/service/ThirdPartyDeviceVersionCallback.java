package com.mitetro.mplus.service;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.VersionCheckModel;

/**
 * Device-version step for the open-id chain. It behaves exactly like LoginDeviceVersionCallback.
 */
class ThirdPartyDeviceVersionCallback implements w {
    final LoginManager manager;

    ThirdPartyDeviceVersionCallback(LoginManager loginManager) {
        manager = loginManager;
    }

    @Override
    public void a(f userLoginModel) {
        // Hands over to the shared profile-key step.
        manager.onDeviceVersionReceived((VersionCheckModel) userLoginModel);
    }

    @Override
    public void a(e httpErrorResponse) {
        manager.onRequestError(httpErrorResponse);
    }
}
