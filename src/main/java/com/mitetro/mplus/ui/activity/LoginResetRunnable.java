/*
 * Puts the login form back in its idle state: both inputs and the register and forgot-password
 * links are enabled again, and the login button's progress goes back to 0.
 */
package com.mitetro.mplus.ui.activity;

class LoginResetRunnable implements Runnable {
    final LoginActivity activity;

    LoginResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.passwordEdit.setEnabled(true);
        this.activity.accountEdit.setEnabled(true);
        this.activity.registerText.setEnabled(true);
        this.activity.forgetPasswordText.setEnabled(true);
        this.activity.loginButton.setProgress(0);
    }
}
