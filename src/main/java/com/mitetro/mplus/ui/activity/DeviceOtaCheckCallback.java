/*
 * Handles a version-check response for the device screen and chooses between showing the update
 * arrow and the Wi-Fi name. The response's values are first stored in SleepDataManager. The value
 * from getAlternateId is then compared with the one from getToken.
 */
package com.mitetro.mplus.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.VersionCheckModel;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

class DeviceOtaCheckCallback extends BaseFailureCallback {
    final DeviceActivity deviceActivity;

    DeviceOtaCheckCallback(DeviceActivity activity) {
        super(activity);
        this.deviceActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        VersionCheckModel versionCheckModel = (VersionCheckModel) model;
        // getVersionNo is passed to setToken and getMd5 to setServerUrl. The getToken call below
        // supplies newVerion.
        SleepDataManager.getInstance().setToken(versionCheckModel.getVersionNo());
        SleepDataManager.getInstance().setServerUrl(versionCheckModel.getMd5());
        String oldVerion = SleepDataManager.getInstance().getAlternateId();
        String newVerion = SleepDataManager.getInstance().getToken();
        LogUtil.logInfo("DeviceActivity", "checkOTAVersion newVersion:" + newVerion);
        // If either string is empty nothing changes, and both views keep their current visibility.
        if(!TextUtils.isEmpty(oldVerion) && !TextUtils.isEmpty(newVerion)){
            // When isUpdateAvailable returns true the arrow replaces the Wi-Fi name; otherwise the
            // name shows and the arrow hides. Either branch leaves exactly one of the two views
            // visible.
            if (deviceActivity.isUpdateAvailable(oldVerion, newVerion)) {
                deviceActivity.wifiNameText.setVisibility(View.GONE);
                deviceActivity.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                deviceActivity.wifiNameText.setVisibility(View.VISIBLE);
                deviceActivity.arrowIcon.setVisibility(View.GONE);
            }
        }
    }
}
