package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.OtaInfoModel;

class DeviceStatusCallback extends BaseFailureCallback {
    final DeviceActivity activity3;

    DeviceStatusCallback(DeviceActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        // The cast throws ClassCastException if the model is not an OtaInfoModel.
        OtaInfoModel otaInfoModel = (OtaInfoModel) model;
        // An update in either the app version range or the firmware version range shows the arrow
        // and hides the Wi-Fi name; otherwise the name shows and the arrow hides.
        if (activity3.isUpdateAvailable(otaInfoModel.getStartAppVer(), otaInfoModel.getEndAppVer()) || activity3.isUpdateAvailable(otaInfoModel.getStartVer(), otaInfoModel.getEndVer())) {
            activity3.wifiNameText.setVisibility(View.GONE);
            activity3.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            activity3.wifiNameText.setVisibility(View.VISIBLE);
            activity3.arrowIcon.setVisibility(View.GONE);
        }
    }
}
