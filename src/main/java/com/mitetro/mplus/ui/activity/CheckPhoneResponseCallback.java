/*
 * Handles the reply to a check of whether a phone number is already registered. Result code 1
 * re-enables the code button in white and warns that the number is taken. Code 0 goes on to
 * requestVoiceCode with the stored phone. Any other code changes nothing.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class CheckPhoneResponseCallback implements com.network.http.request.HttpResponseHandler {
	final RegisterActivity activity;
	final String phone;

	CheckPhoneResponseCallback(RegisterActivity registerActivity, String str) {
		this.activity = registerActivity;
		this.phone = str;
	}

	@Override
	public void onResponse(com.network.http.response.BaseResponse response) {
		WeChatLoginModel responseModel = (WeChatLoginModel) response;
		if (responseModel.getResultCode() == 1) {
			this.activity.getCodeButton.setEnabled(true);
			// -1 is opaque white, the button's enabled look.
			this.activity.getCodeButton.setTextColor(-1);
			this.activity.showToast("该手机号码已注册,请更换号码或直接登录");
		} else if (responseModel.getResultCode() == 0) {
			this.activity.requestVoiceCode(this.phone);
		}
	}

	@Override
	public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
		// On an error the code button is enabled again, so the user can retry.
		this.activity.getCodeButton.setEnabled(true);
		this.activity.getCodeButton.setTextColor(-1);
		int errorCode = errorResponse.response.getStatusCode();
		String error = "";
		try {
			// The body is decoded as UTF-8. If decoding throws, error stays empty, so a non-404
			// failure shows an empty toast.
			error = new String(errorResponse.response.getData(), "utf-8");
			LogUtil.logError("RegisterActivity", "status code:" + errorCode + " message:" + error);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A 404 shows the fixed activity_pass_data21 string; any other status shows the server
		// body as it is.
		if (errorCode == 404) {
			this.activity.showToast(this.activity.getResources().getString(R.string.activity_pass_data21));
		} else {
			this.activity.showToast(error);
		}
	}
}
