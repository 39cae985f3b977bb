/*
 * Keeps RegisterActivity's register button enabled only while the code, password and phone fields
 * all hold text.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three fields are re-read, not just s, so the same watcher can sit on each edit and
        // still check the whole form. The copies stay in the activity's fields for later use.
        this.activity.verifyCode = this.activity.codeEdit.getText().toString();
        this.activity.password = this.activity.passwordEdit.getText().toString();
        this.activity.phoneNumber = this.activity.phoneEdit.getText().toString();
        // TextUtils.isEmpty is true for null or length 0. A lone space counts as filled, because
        // only emptiness is checked here, not format.
        if (TextUtils.isEmpty(this.activity.verifyCode) || TextUtils.isEmpty(this.activity.password) || TextUtils.isEmpty(this.activity.phoneNumber)) {
            this.activity.registerButton.setEnabled(false);
        } else {
            this.activity.registerButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
