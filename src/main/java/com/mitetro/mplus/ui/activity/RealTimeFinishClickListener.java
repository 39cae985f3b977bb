/*
 * Closes RealTimeActivity on a click. It makes the same finish() call that FinishRunnable makes
 * from a posted task.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class RealTimeFinishClickListener implements View.OnClickListener {
	final RealTimeActivity activity;

	RealTimeFinishClickListener(RealTimeActivity realTimeActivity) {
		this.activity = realTimeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
