package com.mitetro.mplus.ui.activity;

import java.io.UnsupportedEncodingException;

import com.b.a.b.w;
import com.b.a.b.a.e;
import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

/**
 * Shared failure handler: it dismisses the progress dialog, shows the network error toast, and
 * logs the response.
 */
public abstract class BaseFailureCallback implements w
{
    final BaseActivity activity;

    public BaseFailureCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e errorResponse)
    {
        activity.dismissProgressDialog();
        activity.showToast(activity.getString(R.string.error_tips_network));
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        try
        {
            LogUtil.logError("BaseActivity", "status code:" + errorResponse.a.a() + " message:"
                    + new String(errorResponse.a.b(), "utf-8"));
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
}
