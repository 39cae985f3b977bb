package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class ResetPasswordCallback implements com.b.a.b.w {

    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final f httpResponse) {
        // A null response is ignored and leaves the screen open. Success finishes the activity
        // instead of dismissing the progress dialog.
        if (httpResponse != null) {
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    @Override
    public void a(final com.b.a.b.a.e httpError) {
        // Dismissed first, so the progress dialog never stays up after a failed request.
        activity.dismissProgressDialog();

        int statusCode = httpError.a.a();
        // If decoding fails, this fallback is what the toast shows.
        String response = "";
        try {
            response = new String(httpError.a.b(), "utf-8");
            LogUtil.logError("ResetPasswordActivity", "status code:" + statusCode
                    + " message:" + response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A 404 maps to the generic network-unavailable text. Any other status shows the server's
        // body as is.
        if (statusCode == 404) {
            activity.showToast(activity.getResources().getString(R.string.network_not_available));
        } else {
            activity.showToast(response);
        }
    }
}
