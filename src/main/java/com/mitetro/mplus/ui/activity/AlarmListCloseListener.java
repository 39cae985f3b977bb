/*
 * Click handler that closes the alarm list by calling finish on its activity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AlarmListCloseListener implements View.OnClickListener {
    final AlarmListActivity activity;

    AlarmListCloseListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
