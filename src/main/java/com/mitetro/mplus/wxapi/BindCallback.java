package com.mitetro.mplus.wxapi;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.UserLab;

class BindCallback implements w {

    final WXEntryActivity activity;
    final String openId;

    BindCallback(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    /**
     * The openId is stored locally only after the server accepts the bind. Success is reported
     * after that.
     */
    @Override
    public void a(f responseBody) {
        UserLab.getInstance().setOpenId(openId);
        activity.onBindSucceeded("绑定成功");
    }

    @Override
    public void a(e errorResponse) {
        activity.handleBindError(errorResponse);
    }
}
