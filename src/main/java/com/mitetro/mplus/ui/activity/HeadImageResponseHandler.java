/*
 * Receives the downloaded head image for BindPhoneActivity. On HTTP 200 the bytes become a Bitmap,
 * then a base64 string with a data:image/jpg prefix, which goes to saveWeChatProfile with the
 * nickname, mapped sex and openId. Any other success status, or a failure, falls back to
 * loadWeChatUserInfo with the same openId.
 */
package com.mitetro.mplus.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mitetro.mplus.util.Base64Util;
import com.mitetro.mplus.util.LogUtil;

import cz.msebera.android.httpclient.Header;

class HeadImageResponseHandler extends AsyncHttpResponseHandler {
    final BindPhoneActivity activity;
    final String nickname;
    final String openId;
    final String sex;

    /**
     * Takes sex before nickname, unlike the field order, so callers must pass the arguments in
     * this order.
     */
    HeadImageResponseHandler(BindPhoneActivity activity, String sex, String nickname, String openId) {
        this.activity = activity;
        this.sex = sex;
        this.nickname = nickname;
        this.openId = openId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        if (statusCode == 200) {
            LogUtil.logDebug(BindPhoneActivity.class.getSimpleName(), "get headImage onSuccess");
            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            String base64 = "data:image/jpg;base64," + Base64Util.encodeBitmap(bitmap);
            // Only "1", compared ignoring case, maps to male; "2", an empty string or a null extra
            // all give female.
            String sex = "1".equalsIgnoreCase(this.sex) ? "male" : "female";
            this.activity.saveWeChatProfile(this.nickname, sex, base64, this.openId);
            return;
        }
        this.activity.loadWeChatUserInfo(this.openId);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        LogUtil.logDebug(BindPhoneActivity.class.getSimpleName(), "get headImage onFailure");
        this.activity.loadWeChatUserInfo(this.openId);
    }
}
