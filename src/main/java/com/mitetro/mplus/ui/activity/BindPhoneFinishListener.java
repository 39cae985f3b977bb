/*
 * Click handler that closes the BindPhoneActivity it was given; the clicked view is ignored, so
 * any view can share it.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BindPhoneFinishListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneFinishListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
