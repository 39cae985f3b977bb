/*
 * Refresh button on the main screen: it shows the spinner and reloads today's data.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import java.util.Date;

import com.mitetro.mplus.util.LogUtil;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug("MainActivity", "mRefreshBT onclick");
        // setRefreshing(true) only shows the spinner and does not call MainRefreshListener, so
        // loadDate is called here directly. Unlike the swipe path, this path leaves the update
        // arrow alone.
        this.activity.refreshLayout.setRefreshing(true);
        Date date = new Date();
        this.activity.loadDate(date);
    }
}
