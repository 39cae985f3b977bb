package com.mitetro.mplus.protocol;

/**
 * One breath event, a row [start, end, type, level] of "RW".
 */
public class BreathEvent {
    public int start;
    public int end;
    public int type;
    public int level;
}
