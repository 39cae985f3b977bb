/*
 * Shows or hides the password text as the checkbox toggles, and keeps the cursor at the end.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text; unchecked masks the text with PasswordTransformationMethod.
        if (isChecked) {
            this.activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Asks for a redraw so the new transformation appears.
        this.activity.passwordEdit.postInvalidate();
        // Swapping the transformation can move the cursor, so the selection is set back to the end
        // of the text when the text is Spannable, as EditText content is.
        CharSequence etext = this.activity.passwordEdit.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
    }
}
