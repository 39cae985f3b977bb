/*
 * Event message reporting a network setting: an open flag, an SSID, a state code and a netCollect
 * value, all fixed at construction and only read afterwards.
 */
package com.mitetro.mplus.bt.event;

public class BtWifiSyncMsg extends BtMessage {
    private boolean open;
    private String ssid;
    private int state;
    private int netCollect;

    public boolean isOpen() {
        return this.open;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getState() {
        return this.state;
    }

    public int getNetCollect() {
        return this.netCollect;
    }

    public BtWifiSyncMsg(boolean open, String collectSSID, int collectState, int netCollect) {
        this.open = open;
        this.ssid = collectSSID;
        this.state = collectState;
        this.netCollect = netCollect;
    }

    @Override // java.lang.Object
    public String toString() {
        // The log string uses the constructor's parameter names, printing ssid as collectSSID and
        // state as collectState.
        return "btWifiSynchronous{bIsOpen=" + this.open + ", collectSSID='" + this.ssid + "', collectState=" + this.state + ", netCollect=" + this.netCollect + "}";
    }
}
