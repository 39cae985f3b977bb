/*
 * Base for the Bt*Msg events: EventCentre.attachEvent sets its code and copies handlers into
 * listeners, and dispatchEvents removes each listener as it is called.
 */
package com.mitetro.mplus.bt.event;

import java.util.ArrayList;

public abstract class BtMessage {
    private int code;
    private ArrayList<EventHandler> listeners = new ArrayList<>();

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<EventHandler> getListeners() {
        return this.listeners;
    }
}
