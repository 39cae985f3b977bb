/*
 * Click handler that closes the alarm editor by calling finish, with no save step of its own.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AlarmEditCloseListener implements View.OnClickListener {
    final AlarmEditActivity activity;

    AlarmEditCloseListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
