/*
 * Handles the reply to a sleep data request for one date. Success applies the list and records
 * that date in oldTime. Failure resets the month label and the calendar to oldTime, the last date
 * that loaded, and stops the spinner. On either path checkBluetoothState runs only for the first
 * completed request, since isFirstLoad is then cleared.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.util.LogUtil;

import java.util.Date;

class SleepDataCallback extends BaseFailureCallback {
    final MainActivity mainActivity;
    final Date date;

    SleepDataCallback(MainActivity mainActivity, Date date) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.date = date;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        LogUtil.logDebug("MainActivity", "mSleepDataRequest life time: " + mainActivity.sleepRequest.getLifeTime());
        mainActivity.applySleepAssessList((SleepAssessListModel) response);
        // oldTime moves only on success, so it is the date onError falls back to.
        mainActivity.oldTime = this.date.getTime();
        if (mainActivity.isFirstLoad) {
            mainActivity.checkBluetoothState();
        }
        mainActivity.isFirstLoad = false;
    }

    @Override
    public void onError(com.network.http.response.error.HttpErrorResponse errorResponse) {
        // The base class's error handling runs first; then the date views are reset.
        super.onError(errorResponse);
        Date current = new Date(mainActivity.oldTime);
        mainActivity.dateText.setText(mainActivity.yearMonthFormat.format(current));
        mainActivity.calendarView.setCurrentDate(current);
        mainActivity.refreshLayout.setRefreshing(false);
        if (mainActivity.isFirstLoad) {
            mainActivity.checkBluetoothState();
        }
        mainActivity.isFirstLoad = false;
    }
}
