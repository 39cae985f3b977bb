/*
 * Handles the week sleep-score response: it draws the data, then makes the requested week the new
 * base date. Errors fall through to RequestErrorCallback, which leaves realDate unchanged.
 */
package com.mitetro.mplus.ui.fragment;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SleepScoreListModel;

class EventRequestCallback extends RequestErrorCallback {
	final SleepWeekFragment owner;

	EventRequestCallback(SleepWeekFragment fragment) {
		super(fragment);
		owner = fragment;
	}

	@Override
	public void onResponse(BaseResponse response) {
		owner.onEventDataLoaded((SleepScoreListModel) response);
		owner.realDate = owner.mDate;
	}

}
