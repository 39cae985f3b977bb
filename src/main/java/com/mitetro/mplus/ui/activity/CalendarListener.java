/*
 * Handles calendar widget events for MainActivity. A day tap loads that day's sleep data, closes
 * the calendar and shows the spinner; a month swipe requests the month's scores and updates the
 * month label.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.ui.widget.compactcalendarview.CalendarEventListener;
import com.mitetro.mplus.util.LogUtil;

import java.util.Calendar;
import java.util.Date;

class CalendarListener implements CalendarEventListener {
	final MainActivity activity;

	CalendarListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onDayClick(Date dateClicked) {
		LogUtil.logInfo("MainActivity", "onDayClick");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateClicked);
		// Fields 5 and 13 are Calendar.DATE and Calendar.SECOND. A tap on 00:00:00 becomes
		// 23:59:59 of the same day, so loadDate gets the end of the tapped day.
		calendar.add(5, 1);
		calendar.add(13, -1);
		activity.loadDate(calendar.getTime());
		activity.toggleCalendar();
		activity.recyclerView.scrollToPosition(0);
		activity.refreshLayout.setRefreshing(true);
	}

	@Override
	public void onMonthScroll(Date firstDayOfNewMonth) {
		LogUtil.logInfo("MainActivity", "onMonthScroll");
		activity.requestMonthSleepScore(firstDayOfNewMonth);
		activity.dateText.setText(activity.yearMonthFormat.format(firstDayOfNewMonth));
	}
}
