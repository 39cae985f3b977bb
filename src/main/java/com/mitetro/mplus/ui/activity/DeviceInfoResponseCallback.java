package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.PushUrlModel;

class DeviceInfoResponseCallback implements com.b.a.b.w {
    final MainActivity activity;

    DeviceInfoResponseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(com.b.a.b.f response) {
        activity.versionInfo = (PushUrlModel) response;
        if ("0".equalsIgnoreCase(activity.versionInfo.getPushRead())) {
            MainActivity.processPushUrl(activity, activity.versionInfo);
        }
    }

    @Override
    public void a(com.b.a.b.a.e errorResponse) {
    }
}
