/*
 * Event message bundling an array of breath events with a ratio, a label and a title. All four
 * fields are set once in the constructor and only read afterwards, and the items array is held by
 * reference, not copied.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.protocol.BreathEvent;

public class BtCollectMsg extends BtMessage {
    private String label;
    private BreathEvent[] items;
    private float ratio;
    private String title;

    public BtCollectMsg(BreathEvent[] items, float ratio, String label, String title) {
        this.items = items;
        this.ratio = ratio;
        this.label = label;
        this.title = title;
    }

    public BreathEvent[] getItems() {
        return this.items;
    }

    public float getRatio() {
        return this.ratio;
    }

    public String getLabel() {
        return this.label;
    }

    public String getTitle() {
        return this.title;
    }
}
