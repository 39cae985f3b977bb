package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.ui.adapter.ItemClickListener;

class SleepRecordClickListener implements ItemClickListener {
    final MainActivity activity;

    SleepRecordClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens a record only when refreshLayout.isRefreshing() is false, the list is not empty and
        // handleCalendarToggle() returns false. handleCalendarToggle() runs only if the first two
        // checks pass.
        if (!(this.activity.refreshLayout.isRefreshing() || this.activity.dayHistoryList.size() == 0 || this.activity.handleCalendarToggle())) {
            SleepAssessModel sleepAssessModel = (SleepAssessModel) this.activity.dayHistoryList.get(position);
            Intent intent = new Intent(this.activity.context, SleepRecordActivity.class);
            intent.putExtra("sleepAssess", sleepAssessModel);
            intent.putExtra("isConnecting", this.activity.isConnecting);
            this.activity.startActivity(intent);
        }
    }
}
