package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SleepScoreListModel;

class MainStatusUpdater extends BaseFailureCallback {
    final MainActivity activity2;

    MainStatusUpdater(MainActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        // Hands the model to applySleepScores; a model of any other type throws ClassCastException.
        activity2.applySleepScores((SleepScoreListModel) model);
    }
}
