/*
 * Handles the reply to the month sleep-score request. A successful response is handed to the
 * fragment, and the requested date then becomes realDate. A type 2 error in mode 0 re-requests the
 * month through showMonth while owner.offset is below 3. Every other error goes to the shared
 * handling in the base class.
 */
package com.mitetro.mplus.ui.fragment;

import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;
import com.mitetro.mplus.data.model.SleepScoreListModel;
import com.mitetro.mplus.util.LogUtil;

class MonthScoreCallback extends RequestErrorCallback {
    final MonthFragment owner;
    final int mode;

    MonthScoreCallback(MonthFragment owner, int mode) {
        super(owner);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onResponse(BaseResponse response) {
        owner.onSleepScoreReceived((SleepScoreListModel) response);
        // This runs only after the data is applied, so realDate keeps the last successfully loaded
        // date when a request fails.
        owner.realDate = owner.requestDate;
    }

    @Override
    public void onError(HttpErrorResponse error) {
        // Each retry raises owner.offset, so once it reaches 3 the error falls through to
        // super.onError.
        if (error.getType() == 2 && owner.offset < 3 && mode == 0) {
            LogUtil.logDebug("MonthFragment", "requestMonthScore no connection error, retry count:" + owner.offset);
            owner.offset++;
            owner.showMonth(0, false);
        } else {
            super.onError(error);
        }
    }
}
