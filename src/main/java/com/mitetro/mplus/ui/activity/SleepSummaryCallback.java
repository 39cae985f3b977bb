package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.OtaInfoModel;

/**
 * Handles an OtaInfoModel response. Failures are left to BaseFailureCallback.
 */
class SleepSummaryCallback extends BaseFailureCallback {
    final MainActivity activity8;

    SleepSummaryCallback(MainActivity mainActivity) {
        super(mainActivity);
        this.activity8 = mainActivity;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        activity8.applyOtaInfo((OtaInfoModel) response);
    }
}
