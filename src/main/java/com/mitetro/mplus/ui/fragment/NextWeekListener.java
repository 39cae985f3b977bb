/*
 * Click handler for the next-week arrow: it asks SleepWeekFragment to load the week seven days
 * after the current base week, with isSync false.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.SafeClickListener;

class NextWeekListener extends SafeClickListener {
	final SleepWeekFragment owner;

	NextWeekListener(SleepWeekFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSafeClick(View v) {
		LogUtil.logDebug("WeekFragment", "mNextIV click");
		owner.requestWeek(1, false);
	}
}
