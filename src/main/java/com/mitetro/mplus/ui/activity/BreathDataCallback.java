/*
 * Handles the breath-event request for the sleep record screen. On success it stores the result,
 * closes the progress dialog and, after layout, draws the breath chart; on any error it closes the
 * screen three seconds later.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Handler;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.BreathEventListModel;
import com.mitetro.mplus.util.LogUtil;

class BreathDataCallback extends BaseFailureCallback {

    final SleepRecordActivity recordActivity;

    BreathDataCallback(SleepRecordActivity activity) {
        super(activity);
        this.recordActivity = activity;
    }

    @Override
    public void onResponse(final BaseResponse httpResponse) {
        // hasScore is cleared before the check below, so whether the chart is drawn depends only
        // on loading, which SleepDataCallback2 clears when sleep data arrives.
        recordActivity.hasScore = false;
        recordActivity.breathData = (BreathEventListModel) httpResponse;

        LogUtil.logDebug("SleepRecordActivity", "mBreathFL not initial");
        recordActivity.dismissProgressDialog();

        if (!recordActivity.loading && !recordActivity.hasScore) {
            // Breath chart drawing waits for layout through BreathDataLayoutListener so the
            // container has a size, while sleep data is handled right away.
            recordActivity.breathChartContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BreathDataLayoutListener(this));
            recordActivity.handleSleepData(recordActivity.sleepData);
        }
    }

    @Override
    public void onError(final com.network.http.response.error.HttpErrorResponse httpErrorResponse) {
        recordActivity.dismissProgressDialog();
        Handler handler = new Handler();
        // The delayed finish is posted for every error type. Type 3 is only logged with
        // adviceIndex, and other types go on to the base failure handling.
        handler.postDelayed(new BreathDataFinishTask(this), 3000);
        if (httpErrorResponse.getType() == 3) {
            LogUtil.logDebug("SleepRecordActivity", "mSleepDataRequest decode error, retry count:" + recordActivity.adviceIndex);
        } else {
            super.onError(httpErrorResponse);
        }
    }
}
