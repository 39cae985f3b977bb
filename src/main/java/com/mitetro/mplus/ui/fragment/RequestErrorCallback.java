package com.mitetro.mplus.ui.fragment;

import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * Shared failure handling for HTTP requests: it hides the owner's loading dialog, shows the
 * network error toast and logs the status and body. Subclasses supply onResponse.
 */
public abstract class RequestErrorCallback implements
		HttpResponseHandler {

	final BaseFragment baseFragment;
	
	public RequestErrorCallback(BaseFragment fg) {
		this.baseFragment = fg;
	}

	@Override
	public void onError(HttpErrorResponse errorResponse) {
		baseFragment.hideLoading();
		baseFragment.showToast(baseFragment.getStringSafe(R.string.alert_network_error));
		try {
			LogUtil.logError("BaseFragment",
					"status code:" + errorResponse.response.getStatusCode() + " message:"
							+ new String(errorResponse.response.getData(), "utf-8"));
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}
}
