/*
 * Passes a compound button's new checked state straight to the activity's setPasswordVisible, with
 * true meaning checked.
 */
package com.mitetro.mplus.ui.activity;

import android.widget.CompoundButton;

class ResetPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ResetPasswordActivity activity;

    ResetPasswordCheckedListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.setPasswordVisible(b);
    }
}
