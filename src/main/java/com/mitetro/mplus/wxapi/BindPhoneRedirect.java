/*
 * Continues WeChat login once its onFinished is called. It bundles the openId, the access token
 * and the WeChat nickname, sex and avatar URL into extras, then opens BindPhoneActivity with them
 * and closes the WeChat entry activity.
 */
package com.mitetro.mplus.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mitetro.mplus.data.model.WeChatUserInfoModel;
import com.mitetro.mplus.service.TaskCallback;
import com.mitetro.mplus.ui.activity.BindPhoneActivity;

class BindPhoneRedirect implements TaskCallback {

    final WXEntryActivity activity;
    final String openId;
    final String accessToken;
    final WeChatUserInfoModel userInfo;

    BindPhoneRedirect(WXEntryActivity activity, String openId, String token, WeChatUserInfoModel user) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = token;
        this.userInfo = user;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        bundle.putString("access_token", accessToken);
        // userInfo must be non-null, since its getters are called here without a check.
        bundle.putString("nickname", userInfo.getNickname());
        bundle.putString("sex", userInfo.getSex());
        bundle.putString("headimgurl", userInfo.getHeadImgUrl());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
