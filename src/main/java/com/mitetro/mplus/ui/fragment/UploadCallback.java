/*
 * Handles the result of a profile save. On success it hands the response to the fragment's static
 * onProfileSaved; on failure it hides the loading indicator, shows a failure toast and logs the
 * status and body.
 */
package com.mitetro.mplus.ui.fragment;

import java.io.UnsupportedEncodingException;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.SaveResultModel;
import com.mitetro.mplus.util.LogUtil;

class UploadCallback implements com.network.http.request.HttpResponseHandler {

	final UserDetailInfoFragment owner;

	UploadCallback(UserDetailInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(com.network.http.response.BaseResponse response) {
		// The response must be a SaveResultModel, or the cast throws.
		UserDetailInfoFragment.onProfileSaved(owner, (SaveResultModel) response);
	}

	@Override
	public void onError(com.network.http.response.error.HttpErrorResponse response) {
		owner.hideLoading();
		owner.showToast(owner.getStringSafe(R.string.toast_modify_user_info_failed));
		try {
			// The body bytes are decoded as UTF-8, which every Java platform supports.
			LogUtil.logError(UserDetailInfoFragment.TAG,"status code:" + response.response.getStatusCode() + " message:"
					+ new String(response.response.getData(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
