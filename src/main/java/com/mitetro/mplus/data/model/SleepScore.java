/*
 * Plain holder for one parsed score entry, filled field by field by SleepScoreListModel.
 */
package com.mitetro.mplus.data.model;

public class SleepScore {
    public String start;
    public int end;
    public int score;
    public double ahi;
}
