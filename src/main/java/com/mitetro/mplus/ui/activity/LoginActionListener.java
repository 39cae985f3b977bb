/*
 * Passes a click on its view to LoginActivity.attemptWeChatLogin, with no checks of its own.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class LoginActionListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptWeChatLogin();
    }
}
