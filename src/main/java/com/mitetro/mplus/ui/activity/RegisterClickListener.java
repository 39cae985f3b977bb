/*
 * Opens RegisterActivity on top of the login screen. LoginActivity is not finished, so pressing
 * back returns to it.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);
    }
}
