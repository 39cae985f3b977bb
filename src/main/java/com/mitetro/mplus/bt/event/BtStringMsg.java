/*
 * Event message carrying a single text string, replaceable later through setText.
 */
package com.mitetro.mplus.bt.event;

public class BtStringMsg extends BtMessage {
    private String text;

    public BtStringMsg(String string) {
        setText(string);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
