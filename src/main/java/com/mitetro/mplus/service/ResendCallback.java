/*
 * Reports the outcome of re-sending one stored item, named by key, to
 * SleepDataManager.onPushSuccess.
 */
package com.mitetro.mplus.service;

import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;

class ResendCallback extends DataCallback {

    final SleepDataManager owner;
    final String key;

    ResendCallback(SleepDataManager owner, String key){
        super(owner);
        this.owner=owner;
        this.key=key;
    }

    @Override
    public void onResponse(BaseResponse response) {
        owner.onPushSuccess(key);
    }

    @Override
    public void onError(HttpErrorResponse error) {
        super.onError(error);
        // Every status except 404 is reported as success, so only a 404 leaves onPushSuccess
        // uncalled.
        if (error.response.getStatusCode() != 404) {
            owner.onPushSuccess(key);
        }
    }

}
