/*
 * Shows or masks RegisterActivity's password text as a checkable control is toggled.
 */
package com.mitetro.mplus.ui.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	PasswordVisibilityListener2(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			// Checked shows the plain text; unchecked masks it again with
			// PasswordTransformationMethod.
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// postInvalidate schedules a redraw with the new transformation.
		activity.passwordEdit.postInvalidate();
		CharSequence text = activity.passwordEdit.getText();
		if (text instanceof Spannable) {
			// The cursor is put back at the end of the text after the switch, so typing continues
			// there. The instanceof check guards the cast.
			Selection.setSelection((Spannable) text, text.length());
		}
	}
}
