/*
 * Opens ResetPasswordActivity from the login screen. The login activity stays in the back stack,
 * so pressing back returns to it.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ResetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
