/*
 * Event message carrying two float values, first and second; both have setters, so a handler can
 * change them after construction.
 */
package com.mitetro.mplus.bt.event;

public class BtFloatPairMsg extends BtMessage {
    private float first;
    private float second;

    public BtFloatPairMsg(float first, float second) {
        setFirst(first);
        setSecond(second);
    }

    public float getFirst() {
        return this.first;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getSecond() {
        return this.second;
    }

    public void setSecond(float second) {
        this.second = second;
    }
}
