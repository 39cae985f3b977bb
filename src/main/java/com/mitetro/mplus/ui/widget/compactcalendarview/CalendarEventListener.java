package com.mitetro.mplus.ui.widget.compactcalendarview;

import java.util.Date;

/**
 * Told by CompactCalendarView when a day is tapped (the day at 00:00) and when the shown month
 * changes (its first day at 00:00).
 */
public interface CalendarEventListener {
    void onDayClick(Date dateClicked);

    void onMonthScroll(Date firstDayOfNewMonth);
}
