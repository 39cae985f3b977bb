/*
 * On dialog dismissal, closes MainActivity's battery dialog. It then shows the Wi-Fi disconnect
 * dialog if isDeviceDisconnected2() returns true.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.ui.fragment.DismissCallback;

class RefreshActionListener implements DismissCallback {
	final MainActivity activity;

	RefreshActionListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onDismissed() {
		activity.dismissBatteryDialog();
		boolean disconnected = MainActivity.isDeviceDisconnected2();
		if (disconnected) {
			activity.showWifiDisconnectDialog();
		}
	}
}
