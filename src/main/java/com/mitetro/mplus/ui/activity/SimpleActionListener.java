/*
 * On dialog dismissal, only closes MainActivity's battery dialog. RefreshActionListener does the
 * same and also checks for a lost connection.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.ui.fragment.DismissCallback;

class SimpleActionListener implements DismissCallback {
	final MainActivity activity;

	SimpleActionListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onDismissed() {
		activity.dismissBatteryDialog();
	}
}
