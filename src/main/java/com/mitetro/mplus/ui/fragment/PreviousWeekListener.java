/*
 * Click handler for the previous-week arrow: it asks SleepWeekFragment to load the week seven days
 * before the current base week, with isSync false.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.SafeClickListener;

class PreviousWeekListener extends SafeClickListener {
	final SleepWeekFragment owner;

	PreviousWeekListener(SleepWeekFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSafeClick(View v) {
		LogUtil.logDebug("WeekFragment", "mPreviousIV click");
		owner.requestWeek(-1, false);
	}

}
