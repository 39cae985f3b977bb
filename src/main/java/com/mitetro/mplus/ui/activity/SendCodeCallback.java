/*
 * Handles the phone-registration check on the reset screen. A registered number goes on to
 * requestVoiceCode with the stored phone; an unregistered one re-enables the get-code button with
 * a toast; an error re-enables the button and shows a network or server message.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class SendCodeCallback implements com.network.http.request.HttpResponseHandler {

    final ResetPasswordActivity activity;
    final String phone;

    SendCodeCallback(ResetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(BaseResponse httpResponse) {
        // Result codes other than 0 and 1 do nothing, leaving the button as it was.
        WeChatLoginModel weChatLoginModel = (WeChatLoginModel) httpResponse;
        //0 手机号未注册 1 手机号已注册
        if (weChatLoginModel.getResultCode() == 1) {
            activity.requestVoiceCode(phone);
        } else if (weChatLoginModel.getResultCode() == 0) {
            // Re-enabling restores the white text that VerifyCodeTimer replaces with light_white
            // while counting down.
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setTextColor(0xFFFFFFFF);

            activity.showToast("该手机号未注册");
        }
    }

    @Override
    public void onError(com.network.http.response.error.HttpErrorResponse httpError) {
        // The button is re-enabled before anything else, so a failed request always allows another
        // try.
        activity.getCodeButton.setEnabled(true);

        activity.getCodeButton.setTextColor(0xFFFFFFFF);
        int statusCode = httpError.response.getStatusCode();
        String response = "";
        try {
            // Decoding matches ResetPasswordCallback: the body is read as UTF-8, the text stays
            // empty if decoding fails, and a 404 maps to the network-unavailable string.
            response = new String(httpError.response.getData(), "utf-8");
            LogUtil.logError("ResetPasswordActivity", "status code:" + statusCode
                    + " message:" + response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (statusCode == 404) {
            activity.showToast(activity.getResources().getString(R.string.network_not_available));
        } else {
            activity.showToast(response);
        }
    }
}
