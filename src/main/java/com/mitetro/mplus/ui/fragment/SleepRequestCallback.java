/*
 * Callback for the earliest-sleep-record query started in SleepWeekFragment.onCreate; on either
 * outcome it then loads the current week. Success stores the earliest record date and requests
 * with isSync true. Failure only logs and requests with isSync false.
 */
package com.mitetro.mplus.ui.fragment;

import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class SleepRequestCallback extends RequestErrorCallback {
	final SleepWeekFragment owner;

	SleepRequestCallback(SleepWeekFragment fragment) {
		super(fragment);
		owner = fragment;
	}

	@Override
	public void onResponse(BaseResponse response) {
		owner.onSleepDataLoaded((SleepAssessListModel) response,owner.currentTime);
		owner.requestWeek(0, true);
	}

	@Override
	public void onError(HttpErrorResponse errorResponse) {
		try {
			LogUtil.logError("WeekFragment",
					"status code:" + errorResponse.response.getStatusCode() + " message:"
							+ new String(errorResponse.response.getData(), "utf-8"));
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		// There is no toast or hideLoading here, unlike the inherited handler, because the week
		// request that follows manages the dialog.
		owner.requestWeek(0, false);
	}
}
