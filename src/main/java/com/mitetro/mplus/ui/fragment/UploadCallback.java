package com.mitetro.mplus.ui.fragment;

import java.io.UnsupportedEncodingException;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.SaveResultModel;
import com.mitetro.mplus.util.LogUtil;

/**
 * Result handler for saveProfile; on success the response is cast to SaveResultModel.
 */
class UploadCallback implements com.b.a.b.w {

	final UserDetailInfoFragment owner;

	UploadCallback(UserDetailInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.b.a.b.f response) {
		UserDetailInfoFragment.onProfileSaved(owner, (SaveResultModel) response);
	}

	/**
	 * Loading is hidden and the toast shown before logging. UTF-8 is always supported, so the
	 * catch never runs.
	 */
	@Override
	public void a(com.b.a.b.a.e response) {
		owner.hideLoading();
		owner.showToast(owner.getStringSafe(R.string.toast_modify_user_info_failed));
		try {
			LogUtil.logError(UserDetailInfoFragment.TAG,"status code:" + response.a.a() + " message:"
					+ new String(response.a.b(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
