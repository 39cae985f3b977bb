/*
 * When run, turns on MainActivity's refresh spinner only while sleepRequest exists and has not
 * finished. A run after the request completes leaves the spinner off.
 */
package com.mitetro.mplus.ui.activity;

class ShowRefreshRunnable implements Runnable {
	final MainActivity activity;

	ShowRefreshRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		if (activity.sleepRequest != null && !activity.sleepRequest.isFinished()) {
			activity.refreshLayout.setRefreshing(true);
		}
	}
}
