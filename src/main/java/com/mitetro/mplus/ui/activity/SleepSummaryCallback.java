/*
 * Passes an OtaInfoModel reply to MainActivity.applyOtaInfo. Errors go to BaseFailureCallback's
 * onError, which this class does not override.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.OtaInfoModel;

class SleepSummaryCallback extends BaseFailureCallback {
    final MainActivity mainActivity;

    SleepSummaryCallback(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        mainActivity.applyOtaInfo((OtaInfoModel) response);
    }
}
