/*
 * Next-step click handler whose effect depends on activity.role at click time: role 1 calls
 * submitPhone(false), role 2 opens MainActivity and closes this screen, and role 0 or any other
 * value does nothing.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    NextStepClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.role == 1) {
            this.activity.submitPhone(false);
        } else if (this.activity.role == 2) {
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
