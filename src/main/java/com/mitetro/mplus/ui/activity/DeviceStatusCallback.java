/*
 * Handles an OTA info response: the device screen shows the update arrow when either version pair
 * calls for an update, and the Wi-Fi name otherwise.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.OtaInfoModel;

class DeviceStatusCallback extends BaseFailureCallback {
    final DeviceActivity deviceActivity;

    DeviceStatusCallback(DeviceActivity activity) {
        super(activity);
        this.deviceActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        OtaInfoModel otaInfoModel = (OtaInfoModel) model;
        // The app pair (getStartAppVer to getEndAppVer) is checked first. Because of ||, the
        // second pair (getStartVer to getEndVer) is checked only when the first returns false. One
        // true result is enough to show the arrow.
        if (deviceActivity.isUpdateAvailable(otaInfoModel.getStartAppVer(), otaInfoModel.getEndAppVer()) || deviceActivity.isUpdateAvailable(otaInfoModel.getStartVer(), otaInfoModel.getEndVer())) {
            deviceActivity.wifiNameText.setVisibility(View.GONE);
            deviceActivity.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            deviceActivity.wifiNameText.setVisibility(View.VISIBLE);
            deviceActivity.arrowIcon.setVisibility(View.GONE);
        }
    }
}
