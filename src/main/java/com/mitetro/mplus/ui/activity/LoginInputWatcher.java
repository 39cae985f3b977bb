/*
 * Enables the login button only while both the account field and the password field hold text. The
 * before-change and after-change callbacks are empty.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read instead of s, so the result is right whichever field changed.
        // Example: account "a" with an empty password disables the button; typing a password then
        // enables it.
        if (TextUtils.isEmpty(this.activity.accountEdit.getText().toString()) || TextUtils.isEmpty(this.activity.passwordEdit.getText().toString())) {
            this.activity.loginButton.setEnabled(false);
        } else {
            this.activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
