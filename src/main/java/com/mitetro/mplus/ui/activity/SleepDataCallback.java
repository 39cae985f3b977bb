package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.util.LogUtil;

import java.util.Date;

/**
 * Handles the sleep-assessment request for one date. On success or failure, the first completed
 * load runs the Bluetooth check, and only that one.
 */
class SleepDataCallback extends BaseFailureCallback {
    final MainActivity activity7;
    final Date date;

    SleepDataCallback(MainActivity mainActivity, Date date) {
        super(mainActivity);
        this.activity7 = mainActivity;
        this.date = date;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        LogUtil.logDebug("MainActivity", "mSleepDataRequest life time: " + activity7.sleepRequest.getLifeTime());
        activity7.applySleepAssessList((SleepAssessListModel) response);
        // Remembered so that a later failure can restore the date shown here.
        activity7.oldTime = this.date.getTime();
        if (activity7.isFirstLoad) {
            activity7.checkBluetoothState();
        }
        activity7.isFirstLoad = false;
    }

    @Override
    public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
        super.onError(errorResponse);
        // On failure the date label and calendar go back to the last date that loaded.
        Date current = new Date(activity7.oldTime);
        activity7.dateText.setText(activity7.yearMonthFormat.format(current));
        activity7.calendarView.setCurrentDate(current);
        activity7.refreshLayout.setRefreshing(false);
        if (activity7.isFirstLoad) {
            activity7.checkBluetoothState();
        }
        activity7.isFirstLoad = false;
    }
}
