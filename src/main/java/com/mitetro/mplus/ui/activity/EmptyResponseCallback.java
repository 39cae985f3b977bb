/*
 * An HTTP handler for MainActivity requests whose reply needs no handling: success and error both
 * do nothing.
 */
package com.mitetro.mplus.ui.activity;

class EmptyResponseCallback implements com.network.http.request.HttpResponseHandler {
	final MainActivity activity;

	EmptyResponseCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onResponse(com.network.http.response.BaseResponse response) {
	}

	@Override
	public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
	}
}
