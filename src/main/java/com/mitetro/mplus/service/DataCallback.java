/*
 * Base for the HTTP callbacks that report sleep-data uploads back to SleepDataManager; subclasses
 * supply onResponse and call this onError before deciding what to clear.
 */
package com.mitetro.mplus.service;

import com.network.http.request.HttpResponseHandler;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

public abstract class DataCallback implements HttpResponseHandler {

    final SleepDataManager owner;

    public DataCallback(SleepDataManager owner){
        this.owner=owner;
    }

    @Override
    public void onError(HttpErrorResponse error) {
        // Logs the status code and the response body decoded as UTF-8.
        try {
            LogUtil.logError("DataMonitor", "status code:" + error.response.getStatusCode() + " message:"
                            + new String(error.response.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
