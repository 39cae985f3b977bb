/*
 * Handles the reply to a bind request by branching on activity.role, read when the reply arrives
 * rather than when the callback was built. Role 1 passes the headimgurl, nickname and sex intent
 * extras plus the stored openId to loadHeadImage. Role 0 stores token through
 * UserLab.setPhoneNumber, closes the screen and shows 绑定成功 (bind succeeded). Role 2 does the same
 * but opens MainActivity first. Any other role leaves the screen untouched on success, and every
 * error goes to onSendCodeError.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;

import com.network.http.response.BaseResponse;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.data.UserLab;

class BindResultCallback implements HttpResponseHandler {
    final BindPhoneActivity activity;
    final String openId;
    final String token;

    BindResultCallback(BindPhoneActivity activity, String openId, String token) {
        this.activity = activity;
        this.openId = openId;
        this.token = token;
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (this.activity.role == 1) {
            String headImageUrl = this.activity.getIntent().getStringExtra("headimgurl");
            String nickname = this.activity.getIntent().getStringExtra("nickname");
            this.activity.loadHeadImage(headImageUrl, nickname, this.activity.getIntent().getStringExtra("sex"), this.openId);
        } else if (this.activity.role == 0) {
            UserLab.getInstance().setPhoneNumber(this.token);
            this.activity.finish();
            this.activity.showToast("绑定成功");
        } else if (this.activity.role == 2) {
            UserLab.getInstance().setPhoneNumber(this.token);
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            this.activity.showToast("绑定成功");
        }
    }

    @Override
    public void onError(HttpErrorResponse errorResponse) {
        this.activity.onSendCodeError(errorResponse);
    }
}
