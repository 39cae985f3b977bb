/*
 * Immutable value that pairs a timestamp in milliseconds with a color int. Equality and hashing
 * use exactly these two fields, so two events with the same time and color are interchangeable as
 * map keys or set members.
 */
package com.mitetro.mplus.ui.widget.compactcalendarview.event;

public class CalendarDayEvent {
    private final long timeInMillis;
    private final int color;

    public CalendarDayEvent(long timeInMillis, int color) {
        this.timeInMillis = timeInMillis;
        this.color = color;
    }

    public long getTimeInMillis() {
        return this.timeInMillis;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CalendarDayEvent that = (CalendarDayEvent)o;
            // Color is compared first only as a shortcut. The result is true exactly when both
            // fields match.
            return this.color != that.color?false:this.timeInMillis == that.timeInMillis;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int by XOR-ing its high and low halves. For time
        // 4294967301 (2^32+5) that gives 1^5 = 4, and with color 7 the hash becomes 31*4+7 = 131.
        int result = (int)(this.timeInMillis ^ this.timeInMillis >>> 32);
        result = 31 * result + this.color;
        return result;
    }

    @Override
    public String toString() {
        return "CalendarDayEvent{timeInMillis=" + this.timeInMillis + ", color=" + this.color + '}';
    }
}
