/*
 * Starts a device update from the OTA screen, but only when SleepSession passes both checks below.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.service.SleepDataManager;

class OtaUpdateClickListener implements View.OnClickListener {
    final DeviceOTAUpdateActivity activity;

    OtaUpdateClickListener(DeviceOTAUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The update is refused with a toast when getStage is below 30 or isCompleted is false.
        // Example: stage 25 stops here even if completed, while stage 45 that is completed goes
        // on.
        if (SleepSession.getInstance().getStage() < 30 || !SleepSession.getInstance().isCompleted()) {
            this.activity.showToast("请保持电源连接，且电量大于30%");
        } else {
            this.activity.showDownloadingState();
            // The downloading state is shown even without a report file; the record is sent only
            // when a file exists.
            if (SleepSession.getInstance().getReportFile() != null) {
                SleepDataManager.getInstance().sendDeviceRecord(SleepSession.getInstance().getReportFile());
            }
        }
    }
}
