package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.VersionCheckModel;

class DeviceOtaUpdater extends BaseFailureCallback {
    final DeviceActivity activity6;

    DeviceOtaUpdater(DeviceActivity activity) {
        super(activity);
        this.activity6 = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        // Hands the model to onDeviceVersion; a model of any other type throws ClassCastException.
        activity6.onDeviceVersion((VersionCheckModel) model);
    }
}
