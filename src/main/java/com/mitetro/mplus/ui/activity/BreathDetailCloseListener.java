/*
 * Click handler that closes BreathDetailActivity on any click, ignoring which view was pressed.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BreathDetailCloseListener implements View.OnClickListener {
    final BreathDetailActivity activity;

    BreathDetailCloseListener(BreathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
