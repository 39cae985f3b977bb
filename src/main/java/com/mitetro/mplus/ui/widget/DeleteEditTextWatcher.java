/*
 * Forwards each finished edit to DeleteEditText.onTextUpdated; the before and during callbacks are
 * empty, so the edit text reacts once per change, after the new text is in place.
 */
package com.mitetro.mplus.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class DeleteEditTextWatcher implements TextWatcher {
    final DeleteEditText editText;

    DeleteEditTextWatcher(DeleteEditText et) {
        this.editText = et;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.onTextUpdated();
    }
}
