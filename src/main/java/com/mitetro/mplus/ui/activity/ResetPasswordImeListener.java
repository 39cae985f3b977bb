/*
 * Submits the password reset when the keyboard's Done action fires. Id 6 is
 * EditorInfo.IME_ACTION_DONE. Returning true consumes it; any other action returns false for the
 * default handling.
 */
package com.mitetro.mplus.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ResetPasswordImeListener implements TextView.OnEditorActionListener {
	final ResetPasswordActivity activity;

	ResetPasswordImeListener(ResetPasswordActivity resetPasswordActivity) {
		this.activity = resetPasswordActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != 6) {
			return false;
		}
		activity.submitReset();
		return true;
	}
}
