/*
 * Receives the WeChat profile for an openId and hands it to the activity's dispatchLogin, together
 * with the openId and access token captured at construction; dispatchLogin chooses between login
 * and binding. Errors only show a toast and leave the activity open: a 404 shows the
 * not-registered message, and anything else shows a generic failure message.
 */
package com.mitetro.mplus.wxapi;

import com.network.http.response.error.HttpErrorResponse;
import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.WeChatUserInfoModel;

class UserInfoCallback implements HttpResponseHandler {

    final WXEntryActivity activity;
    final String openId;
    final String accessToken;

    UserInfoCallback(WXEntryActivity activity, String openId, String accessToken) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void onResponse(BaseResponse responseBody) {
        WeChatUserInfoModel user = (WeChatUserInfoModel) responseBody;
        activity.dispatchLogin(openId, accessToken, user);
    }

    @Override
    public void onError(HttpErrorResponse error) {
        if (error.response.getStatusCode() == 404) {
            activity.showToast(activity.getResources().getString(R.string.login_not_register_tips));
        } else {
            activity.showToast("获取微信数据失败");
        }
    }
}
