/*
 * Click handler that hands saving to AlarmEditActivity.saveAlarm, so all save logic stays in the
 * activity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AlarmEditActionListener implements View.OnClickListener  {
    final AlarmEditActivity activity;

    AlarmEditActionListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAlarm();
    }
}
