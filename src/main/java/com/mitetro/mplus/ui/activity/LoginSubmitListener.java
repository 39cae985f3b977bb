/*
 * Passes a click to LoginActivity.hideKeyboardAndLogin, the same call LoginEditorActionListener
 * makes for action 6.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboardAndLogin();
    }
}
