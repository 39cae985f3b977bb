/*
 * Base for the web response models: parsing does nothing unless a subclass overrides it, and error
 * text is logged under the "net" tag.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.util.LogUtil;

public class BaseWebModel extends BaseResponse {

    @Override
    public void parseResponse(String response) throws JSONException {
        // Subclasses parse the response body here.
    }

    @Override
    public void parseError(String error) {
        LogUtil.logInfo("net", error);
    }
}
