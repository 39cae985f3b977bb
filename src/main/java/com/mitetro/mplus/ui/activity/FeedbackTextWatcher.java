/*
 * Keeps the feedback character counter in step with the content field. The counter counts down
 * from 400 and turns red near the limit.
 */
package com.mitetro.mplus.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from contentEdit rather than s. Above 390 characters the counter
        // turns red; at 390 or fewer it is gray.
        int len = activity.contentEdit.getText().toString().length();
        if (len > 390) {
            activity.countText.setTextColor(Color.RED);
        } else {
            activity.countText.setTextColor(Color.GRAY);
        }
        // The counter shows 400 minus the length: 395 characters gives 5 in red, 100 gives 300 in
        // gray, and 405 gives -5, since nothing here limits the input.
        activity.countText.setText(String.format("%d", 400 - len));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
