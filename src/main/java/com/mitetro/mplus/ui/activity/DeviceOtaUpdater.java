/*
 * Passes a version-check response to DeviceActivity.onDeviceVersion. Because of the cast to
 * VersionCheckModel, any other model type throws ClassCastException.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.VersionCheckModel;

class DeviceOtaUpdater extends BaseFailureCallback {
    final DeviceActivity deviceActivity;

    DeviceOtaUpdater(DeviceActivity activity) {
        super(activity);
        this.deviceActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        deviceActivity.onDeviceVersion((VersionCheckModel) model);
    }
}
