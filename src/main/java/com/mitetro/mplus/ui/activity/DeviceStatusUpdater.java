/*
 * Passes an OTA info response to DeviceActivity.onRomVersion. Because of the cast to OtaInfoModel,
 * any other model type throws ClassCastException.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.OtaInfoModel;

class DeviceStatusUpdater extends BaseFailureCallback {
    final DeviceActivity deviceActivity;

    DeviceStatusUpdater(DeviceActivity activity) {
        super(activity);
        this.deviceActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        deviceActivity.onRomVersion((OtaInfoModel) model);
    }
}
