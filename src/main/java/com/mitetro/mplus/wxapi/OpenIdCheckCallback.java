package com.mitetro.mplus.wxapi;

import android.text.TextUtils;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;

class OpenIdCheckCallback implements w {

    final WXEntryActivity activity;
    final String openId;

    OpenIdCheckCallback(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    /**
     * A non-empty objectId means the openId is already bound, and this is reported as success.
     * Otherwise only result code 0 starts binding, and other codes do nothing.
     */
    @Override
    public void a(f responseBody) {
        if (!TextUtils.isEmpty(((WeChatLoginModel) responseBody).getObjectId())) {
            activity.onBindSucceeded("该微信用户已绑定");
        } else if (((WeChatLoginModel) responseBody).getResultCode() == 0) {
            activity.bindOpenId(openId);
        }
    }

    @Override
    public void a(e error) {
        LogUtil.logDebug("WXEntryActivity", "mIsExistOpenIdRequest onError" + error.a.a());
        activity.handleBindError(error);
    }
}
