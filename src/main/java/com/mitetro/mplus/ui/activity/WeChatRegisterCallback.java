/*
 * Both the bindPhone flag and the openId are fixed when the callback is built, and the response
 * body is never read. The non-binding path passes the headimgurl, nickname and sex intent extras
 * plus openId to loadHeadImage, the same call BindResultCallback makes for role 1.
 */
package com.mitetro.mplus.ui.activity;

import android.widget.Toast;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.util.LogUtil;

/**
 * When bindPhone is true, success defers to verifyPhoneCode. Otherwise it registers the WeChat
 * user from the intent extras. Failure closes the activity and shows a toast.
 */
class WeChatRegisterCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;
    final boolean bindPhone;
    final String openId;

    WeChatRegisterCallback(BindPhoneActivity activity, boolean bindPhone, String openId) {
        this.activity = activity;
        this.bindPhone = bindPhone;
        this.openId = openId;
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (this.bindPhone) {
            this.activity.verifyPhoneCode();
            return;
        }
        LogUtil.logDebug(BindPhoneActivity.class.getSimpleName(), "weChat register success");
        String headImageUrl = this.activity.getIntent().getStringExtra("headimgurl");
        String nickname = this.activity.getIntent().getStringExtra("nickname");
        this.activity.loadHeadImage(headImageUrl, nickname, this.activity.getIntent().getStringExtra("sex"), this.openId);
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        // The activity itself is the toast's context and is finished before the toast is shown;
        // 注册失败 means registration failed.
        this.activity.finish();
        Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
    }
}
