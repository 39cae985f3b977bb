/*
 * Re-enables RegisterActivity's password, phone and code fields when run. As a Runnable it can be
 * posted to a handler or a view.
 */
package com.mitetro.mplus.ui.activity;

class EnableFieldsRunnable implements Runnable {
	final RegisterActivity activity;

	EnableFieldsRunnable(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void run() {
		this.activity.passwordEdit.setEnabled(true);
		this.activity.phoneEdit.setEnabled(true);
		this.activity.codeEdit.setEnabled(true);
	}
}
