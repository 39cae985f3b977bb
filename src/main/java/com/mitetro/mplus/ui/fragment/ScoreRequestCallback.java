/*
 * Handles the first-record query from MonthFragment.requestMonthScore and keeps the requested
 * month offset for the follow-up call.
 */
package com.mitetro.mplus.ui.fragment;

import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.util.LogUtil;

import java.io.UnsupportedEncodingException;

class ScoreRequestCallback extends RequestErrorCallback {
    final MonthFragment monthFragment;
    final int position;

    ScoreRequestCallback(final MonthFragment mf, final int p) {
        super(mf);
        monthFragment = mf;
        position = p;
    }

    @Override
    public void onResponse(com.network.http.response.BaseResponse response) {
        // The response is cast to SleepAssessListModel, and the fragment stores its first start
        // date before the month is shown.
        monthFragment.onFirstSleepItemDate((SleepAssessListModel) response, monthFragment.currentTime);
        monthFragment.showMonth(position, false);
    }

    @Override
    public void onError(com.network.http.response.error.HttpErrorResponse e) {
        try {
            LogUtil.logError("MonthFragment",
                    "status code:" + e.response.getStatusCode() + " message:" + new String(e.response.getData(), "utf-8"));
        } catch(UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // An error still leads to showMonth, with firstItemDate left at 0, so the month is checked
        // without a lower bound.
        monthFragment.showMonth(position, false);
    }
}
