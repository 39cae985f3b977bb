/*
 * Event message carrying a list of names; the caller's list replaces the default empty one as
 * given.
 */
package com.mitetro.mplus.bt.event;

import java.util.ArrayList;
import java.util.List;

public class BtNamesMsg extends BtMessage {
    private List<String> names = new ArrayList<>();

    public BtNamesMsg(List<String> names) {
        this.names = names;
    }

    public List<String> getNames() {
        return this.names;
    }
}
