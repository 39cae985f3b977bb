/*
 * Keeps two Calendars: month, the first day of the shown month at 00:00, and currentDate, the
 * chosen day at 00:00, plus event colours keyed by day-start milliseconds. Taps and flings reach a
 * GestureDetector, which calls onTap or scrollMonth; both change the Calendars, redraw, and tell
 * the listener if one is set. onDraw and onTap share one grid: seven equal columns and seven equal
 * rows, the first row holding the column names, and day d sits in cell firstColumn() + d - 1
 * counted from the second row.
 */
package com.mitetro.mplus.ui.widget.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mitetro.mplus.ui.widget.compactcalendarview.event.CalendarDayEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar: a row of day-column names (weeks start on Monday) over up to six week rows.
 * A day with an event is drawn on a disc of the event's colour (the last event added for a day
 * wins); the current date is ringed. A tap on a day makes it the current date and reports it; a
 * horizontal fling shows the next (leftwards) or previous month and reports its first day.
 */
public class CompactCalendarView extends View {
    /**
     * One header row plus six week rows, enough for a 31-day month that starts on Sunday (cells 6
     * to 36).
     */
    private static final int ROWS = 7;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    private final Calendar currentDate = Calendar.getInstance();
    /**
     * Keys are local day-start times, so lookups in onDraw must use a Calendar also set to 00:00.
     */
    private final Map<Long, Integer> eventColors = new HashMap<Long, Integer>();
    private final GestureDetector gestureDetector;
    private String[] dayColumnNames = {"M", "T", "W", "T", "F", "S", "S"};
    private CalendarEventListener listener;

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        circlePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
        toDayStart(currentDate);
        toMonthStart(month);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture; without it the detector never reports the tap
                // or fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left to other handlers; a leftward fling (negative
                // velocityX) moves one month on.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                scrollMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setDayColumnNames(String[] dayColumnNames) {
        this.dayColumnNames = dayColumnNames;
        invalidate();
    }

    public void setListener(CalendarEventListener listener) {
        this.listener = listener;
    }

    /** Makes date the current date and shows its month. */
    public void setCurrentDate(Date date) {
        currentDate.setTime(date);
        toDayStart(currentDate);
        month.setTime(date);
        toMonthStart(month);
        invalidate();
    }

    public Date getFirstDayOfCurrentMonth() {
        return month.getTime();
    }

    public void addEvent(CalendarDayEvent event) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(event.getTimeInMillis());
        toDayStart(day);
        eventColors.put(day.getTimeInMillis(), event.getColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void scrollMonth(int months) {
        // month stays on day 1, so adding months never spills into another month.
        month.add(Calendar.MONTH, months);
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(month.getTime());
        }
    }

    private void onTap(float x, float y) {
        // Example: a 700 x 700 view has 100 px cells; a tap at (250, 150) gives column 2, row 1,
        // and, if the month starts on Wednesday (firstColumn 2), day 1.
        int column = (int) (x * 7 / getWidth());
        int row = (int) (y * ROWS / getHeight());
        int day = (row - 1) * 7 + column - firstColumn() + 1;
        // Taps on the header row, outside the grid, or on empty cells before day 1 or after the
        // last day are ignored.
        if (row < 1 || column < 0 || column > 6 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        // Copies month (day 1, 00:00) and sets only the day, so currentDate stays at midnight and
        // equals the value onDraw compares against.
        currentDate.setTimeInMillis(month.getTimeInMillis());
        currentDate.set(Calendar.DAY_OF_MONTH, day);
        invalidate();
        if (listener != null) {
            listener.onDayClick(currentDate.getTime());
        }
    }

    /** Column (0 = Monday) of the shown month's first day. */
    private int firstColumn() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 modulo 7 maps Monday 2 to 0 and
        // Sunday 1 to 6.
        return (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        textPaint.setColor(TEXT_COLOR);
        // Stops at the array's end, so fewer than seven names leave the remaining columns blank.
        for (int i = 0; i < 7 && i < dayColumnNames.length; i++) {
            canvas.drawText(dayColumnNames[i], cellWidth * (i + 0.5f), cellHeight / 2 + textOffset, textPaint);
        }
        // A copy, so stepping through the days leaves month on day 1.
        Calendar day = (Calendar) month.clone();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = first + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // The extra 1 skips the header row; for example, with first 6, day 2 is cell 7: column
            // 0, centred at 2.5 cell heights.
            float cy = cellHeight * (cell / 7 + 1.5f);
            Integer color = eventColors.get(day.getTimeInMillis());
            if (color != null) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(color);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            }
            // Drawn after the event disc so the ring stays visible on top of it.
            if (day.getTimeInMillis() == currentDate.getTimeInMillis()) {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(TEXT_COLOR);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            }
            textPaint.setColor(color != null ? 0xFFFFFFFF : TEXT_COLOR);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, textPaint);
        }
    }

    private static void toMonthStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        toDayStart(calendar);
    }

    private static void toDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
