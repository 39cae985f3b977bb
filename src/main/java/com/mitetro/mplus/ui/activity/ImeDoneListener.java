/*
 * Submits the registration when the keyboard's Done action fires in a RegisterActivity field.
 */
package com.mitetro.mplus.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ImeDoneListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

	ImeDoneListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Action id 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false, so the
		// editor's default handling runs.
		if (actionId == 6 && actionId == 6) {
			activity.submitRegister();
			handled = true;
		}
		return handled;
	}
}
