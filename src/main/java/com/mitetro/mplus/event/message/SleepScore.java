package com.mitetro.mplus.event.message;

/**
 * One sleep score entry as filled by WebSleepScoreEvent.
 */
public class SleepScore {
    public String start;
    public int end;
    public int score;
    public double ahi;
}
