/*
 * Handles the result of pushing one stored "breathEvent" record, named by key, and clears it from
 * SleepDataManager once the server answers.
 */
package com.mitetro.mplus.service;

import com.mitetro.mplus.util.LogUtil;
import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;

class SleepEventCallback extends DataCallback {

    final SleepDataManager owner;
    final String key;

    SleepEventCallback(SleepDataManager owner, String key) {
        super(owner);
        this.owner=owner;
        this.key=key;
    }

    @Override
    public void onResponse(BaseResponse response) {
        LogUtil.logInfo("DataMonitor", "push SleepEvent success");
        owner.clearPreSleepData("breathEvent", key);
    }

    @Override
    public void onError(HttpErrorResponse error) {
        super.onError(error);
        // Any status other than 404 is handled like a success and the record is dropped; only a
        // 404 keeps it.
        if (404 != error.response.getStatusCode()){
            LogUtil.logInfo("DataMonitor", "sleep id repeat");
            owner.clearPreSleepData("breathEvent", key);
        }
    }
}
