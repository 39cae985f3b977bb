/*
 * Handles the reply to RegisterActivity's SMS code request. Success greys and disables the code
 * button, then starts the countdown. Failure makes it white and enabled again and shows the error.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class SmsCodeResponseCallback implements com.network.http.request.HttpResponseHandler {
	final RegisterActivity activity;

	SmsCodeResponseCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onResponse(com.network.http.response.BaseResponse response) {
		this.activity.getCodeButton.setTextColor(this.activity.getResources().getColor(R.color.text_clip));
		this.activity.getCodeButton.setEnabled(false);
		this.activity.startCountdown();
	}

	@Override
	public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
		// -1 is opaque white, the button's enabled look.
		this.activity.getCodeButton.setTextColor(-1);
		this.activity.getCodeButton.setEnabled(true);
		int errorCode = errorResponse.response.getStatusCode();
		String error = "";
		try {
			error = new String(errorResponse.response.getData(), "utf-8");
			// The "requestSmsCode" prefix sets this log apart from the phone check's errors, which
			// use the same tag.
			LogUtil.logError("RegisterActivity", "requestSmsCode status code:" + errorCode + " message:" + error);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A 404 shows the fixed activity_pass_data21 string. Other codes show the UTF-8 body, or
		// an empty toast if decoding failed.
		if (errorCode == 404) {
			this.activity.showToast(this.activity.getResources().getString(R.string.activity_pass_data21));
		} else {
			this.activity.showToast(error);
		}
	}
}
