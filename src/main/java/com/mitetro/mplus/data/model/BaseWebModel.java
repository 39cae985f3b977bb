package com.mitetro.mplus.data.model;

import org.json.JSONException;

import com.b.a.b.f;
import com.mitetro.mplus.util.LogUtil;

public class BaseWebModel extends f {

    @Override
    public void c(String response) throws JSONException {
        // Subclasses parse the response body here.
    }

    /**
     * Failures are only logged under the "net" tag, and no field is set.
     */
    @Override
    public void b(String error) {
        LogUtil.logInfo("net", error);
    }
}
