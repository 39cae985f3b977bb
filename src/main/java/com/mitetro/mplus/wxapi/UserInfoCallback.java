package com.mitetro.mplus.wxapi;

import com.b.a.b.a.e;
import com.b.a.b.f;
import com.b.a.b.w;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.WeChatUserInfoModel;

/**
 * Passes the WeChat profile to dispatchLogin, along with the openId and token from the earlier
 * step.
 */
class UserInfoCallback implements w {

    final WXEntryActivity activity;
    final String openId;
    final String accessToken;

    UserInfoCallback(WXEntryActivity activity, String openId, String accessToken) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void a(f responseBody) {
        WeChatUserInfoModel user = (WeChatUserInfoModel) responseBody;
        activity.dispatchLogin(openId, accessToken, user);
    }

    /**
     * Unlike the other failure paths, this one only shows a toast and leaves the activity open.
     */
    @Override
    public void a(e error) {
        if (error.a.a() == 404) {
            activity.showToast(activity.getResources().getString(R.string.login_not_register_tips));
        } else {
            activity.showToast("获取微信数据失败");
        }
    }
}
