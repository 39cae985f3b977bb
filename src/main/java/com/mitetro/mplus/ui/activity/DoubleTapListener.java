package com.mitetro.mplus.ui.activity;

import android.view.View;

class DoubleTapListener implements View.OnClickListener {
	final MainActivity activity;

	DoubleTapListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// A second tap within 1000 ms scrolls the list back to position 0. That tap does not update the stored time.
		if (System.currentTimeMillis() - activity.unusedTime > 1000) {
			activity.unusedTime = System.currentTimeMillis();
		} else {
			activity.recyclerView.smoothScrollToPosition(0);
		}
	}
}
