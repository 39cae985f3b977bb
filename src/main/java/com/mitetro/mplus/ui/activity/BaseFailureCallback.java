/*
 * Shared HTTP error handling: it closes the activity's progress dialog, shows the generic network
 * error toast and logs the status code and response body, while subclasses supply the remaining
 * handler methods.
 */
package com.mitetro.mplus.ui.activity;

import java.io.UnsupportedEncodingException;

import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

public abstract class BaseFailureCallback implements HttpResponseHandler
{
    final BaseActivity activity;

    public BaseFailureCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpErrorResponse errorResponse)
    {
        activity.dismissProgressDialog();
        activity.showToast(activity.getString(R.string.error_tips_network));
        try
        {
            // Assumes errorResponse.response is set, and decodes the body bytes as UTF-8 for the
            // log.
            LogUtil.logError("BaseActivity", "status code:" + errorResponse.response.getStatusCode() + " message:"
                    + new String(errorResponse.response.getData(), "utf-8"));
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
}
