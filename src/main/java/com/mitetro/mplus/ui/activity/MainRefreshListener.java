/*
 * Swipe-to-refresh handler for the main screen that reloads data for the current date.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.Date;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The update arrow is hidden once for each time it is shown; the flag stops later
        // refreshes from touching the view again.
        if (this.activity.isUpdateShown) {
            this.activity.updateArrow.setVisibility(View.GONE);
            this.activity.isUpdateShown = false;
        }
        Date date = new Date();
        this.activity.loadDate(date);
    }
}
