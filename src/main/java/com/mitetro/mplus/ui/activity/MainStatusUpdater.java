package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SleepScoreListModel;

class MainStatusUpdater extends BaseFailureCallback {
    final MainActivity mainActivity;

    MainStatusUpdater(MainActivity activity) {
        super(activity);
        this.mainActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse model) {
        // Hands the model to applySleepScores; a model of any other type throws ClassCastException.
        mainActivity.applySleepScores((SleepScoreListModel) model);
    }
}
