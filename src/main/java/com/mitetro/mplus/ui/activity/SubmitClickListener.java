/*
 * Submit click handler: roles 0, 1 and 2 all end in submitPhone(true) through two branches that do
 * the same thing, and any other role makes the click do nothing.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    SubmitClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.role == 1) {
            this.activity.submitPhone(true);
        } else if (this.activity.role == 0 || this.activity.role == 2) {
            this.activity.submitPhone(true);
        }
    }
}
