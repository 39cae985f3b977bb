/*
 * Lets the soft keyboard's editor action submit the login form.
 */
package com.mitetro.mplus.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only action id 6 is handled. Returning false for any other id leaves it to the default
        // handling; returning true marks this one as consumed after hideKeyboardAndLogin.
        if (actionId != 6) {
            return false;
        }
        this.activity.hideKeyboardAndLogin();
        return true;
    }
}
