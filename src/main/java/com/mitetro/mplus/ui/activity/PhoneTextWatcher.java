/*
 * Watches the phone and code inputs of BindPhoneActivity. Each change rereads both fields, not
 * just the edited text, into activity.code and activity.phone, which other callbacks read later.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mitetro.mplus.R;

class PhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    PhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.code = this.activity.codeInput.getText().toString();
        this.activity.phone = this.activity.phoneInput.getText().toString();
        // The next button is enabled only when both fields are non-empty; disabled it is drawn in
        // white_40, enabled in opaque white (-1 is 0xFFFFFFFF).
        if (TextUtils.isEmpty(this.activity.code) || TextUtils.isEmpty(this.activity.phone)) {
            this.activity.nextButton.setEnabled(false);
            this.activity.nextButton.setTextColor(this.activity.getResources().getColor(R.color.white_40));
        } else {
            this.activity.nextButton.setEnabled(true);
            this.activity.nextButton.setTextColor(-1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
