/*
 * Click handler that finishes SMActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SMCloseListener implements View.OnClickListener {

    final SMActivity activity;

    SMCloseListener(SMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
