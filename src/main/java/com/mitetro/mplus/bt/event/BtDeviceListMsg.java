/*
 * Event message holding a list of BtScanResult entries; the caller's ArrayList is stored by
 * reference, so later additions to it show through.
 */
package com.mitetro.mplus.bt.event;

import java.util.ArrayList;

public class BtDeviceListMsg extends BtMessage {
    private ArrayList<BtScanResult> devices = new ArrayList<>();

    public BtDeviceListMsg(ArrayList<BtScanResult> arrayList) {
        setDevices(arrayList);
    }

    public ArrayList<BtScanResult> getDevices() {
        return this.devices;
    }

    public void setDevices(ArrayList<BtScanResult> devices) {
        this.devices = devices;
    }
}
