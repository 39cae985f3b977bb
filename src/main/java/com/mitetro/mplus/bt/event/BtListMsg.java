/*
 * Event message carrying a list of strings; the constructor stores the caller's ArrayList itself,
 * without copying.
 */
package com.mitetro.mplus.bt.event;

import java.util.ArrayList;

public class BtListMsg extends BtMessage {
    private ArrayList<String> items = null;

    public BtListMsg(ArrayList<String> arrayList) {
        setItems(arrayList);
    }

    public ArrayList<String> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
