/*
 * Finishes RealTimeActivity when run, so the screen can be closed from a posted task.
 */
package com.mitetro.mplus.ui.activity;

class FinishRunnable implements Runnable {
	final RealTimeActivity activity;

	FinishRunnable(RealTimeActivity realTimeActivity) {
		this.activity = realTimeActivity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
