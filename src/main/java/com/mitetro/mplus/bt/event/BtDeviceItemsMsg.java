/*
 * Event message carrying a list of item records; the constructor replaces the default empty list
 * with the caller's list exactly as given, even null.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.data.ItemRecord;

import java.util.ArrayList;
import java.util.List;

public class BtDeviceItemsMsg extends BtMessage {
    private List<ItemRecord> items = new ArrayList<>();

    public BtDeviceItemsMsg(List<ItemRecord> items) {
        this.items = items;
    }

    public List<ItemRecord> getItems() {
        return this.items;
    }
}
