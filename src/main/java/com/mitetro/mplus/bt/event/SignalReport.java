package com.mitetro.mplus.bt.event;

/**
 * Signal report (code 219). Nothing reads its three values, so none is kept.
 */
public class SignalReport extends BtMessage {
    public SignalReport(int first, int second, int third) {
    }
}
