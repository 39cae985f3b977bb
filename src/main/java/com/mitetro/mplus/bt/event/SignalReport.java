package com.mitetro.mplus.bt.event;

/**
 * Signal report (code 219): three values, as the device sends them.
 */
public class SignalReport extends BtMessage {
    private int first;
    private int second;
    private int third;

    public SignalReport(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
