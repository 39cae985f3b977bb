/*
 * Keeps the submit button enabled only while the phone, code and new-password fields are all
 * non-empty, rechecking all three on every text change.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mitetro.mplus.R;

class ResetPasswordTextWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    ResetPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
        // The fields are read directly rather than the changed text, so one watcher can serve all
        // three fields. Enabled uses opaque white text and disabled uses R.color.light_white.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString()) && !TextUtils.isEmpty(activity.newPasswordEdit.getText().toString())) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(0xFFFFFFFF);
        } else {
            activity.submitButton.setEnabled(false);

            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.light_white));
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }
}
