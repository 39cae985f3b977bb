/*
 * Handles the sleep-data request for the record screen. It stores the list, clears loading, and
 * draws the sleep data now and the breath chart after layout; any error closes the screen three
 * seconds later.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Handler;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SleepDataListModel;
import com.mitetro.mplus.util.LogUtil;

class SleepDataCallback2 extends BaseFailureCallback {

    final SleepRecordActivity recordActivity;

    SleepDataCallback2(SleepRecordActivity activity) {
        super(activity);
        this.recordActivity = activity;
    }

    @Override
    public void onResponse(final BaseResponse httpResponse) {
        // loading is cleared first, so the check below passes unless hasScore is true.
        recordActivity.loading = false;
        recordActivity.dismissProgressDialog();

        recordActivity.sleepData = (SleepDataListModel) httpResponse;
        if (!recordActivity.loading && !recordActivity.hasScore) {
            // The layout listener draws the breath chart from whatever breathData holds at that
            // time.
            recordActivity.breathChartContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SleepDataLayoutListener(this));
            recordActivity.handleSleepData(recordActivity.sleepData);
        }
    }

    @Override
    public void onError(final com.network.http.response.error.HttpErrorResponse httpErrorResponse) {
        recordActivity.dismissProgressDialog();
        Handler handler = new Handler();
        handler.postDelayed(new SleepDataFinishTask(this), 3000);
        if (httpErrorResponse.getType() == 3) {
            LogUtil.logDebug("SleepRecordActivity", "mSleepDataRequest decode error, retry count:" + recordActivity.adviceIndex);
            // Only type 3 errors increment adviceIndex, which the log line reports as a retry
            // count. Other types go to the base handler.
            recordActivity.adviceIndex++;
        } else {
            super.onError(httpErrorResponse);
        }
    }
}
