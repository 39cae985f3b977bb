/*
 * Finishes LicenseActivity when its view is clicked, closing the license screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class LicenseCloseListener implements View.OnClickListener {
    final LicenseActivity activity;

    LicenseCloseListener(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
