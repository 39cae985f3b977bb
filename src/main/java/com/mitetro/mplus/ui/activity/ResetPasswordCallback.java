/*
 * Handles the reset-password request. A non-null response closes the screen with a success toast,
 * and an error shows either a network message or the server's body text.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class ResetPasswordCallback implements com.network.http.request.HttpResponseHandler {

    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final BaseResponse httpResponse) {
        // A null response is ignored.
        if (httpResponse != null) {
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    @Override
    public void onError(final com.network.http.response.error.HttpErrorResponse httpError) {
        activity.dismissProgressDialog();

        int statusCode = httpError.response.getStatusCode();
        String response = "";
        try {
            // The error body is decoded as UTF-8. If decoding fails, response stays empty and a
            // non-404 error shows an empty toast.
            response = new String(httpError.response.getData(), "utf-8");
            LogUtil.logError("ResetPasswordActivity", "status code:" + statusCode
                    + " message:" + response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A 404 is treated as no network and shows the localized string instead of the body.
        if (statusCode == 404) {
            activity.showToast(activity.getResources().getString(R.string.network_not_available));
        } else {
            activity.showToast(response);
        }
    }
}
