/*
 * Event message pairing an Android BluetoothDevice with an integer state; both are fixed at
 * construction, and this class gives the state value no meaning.
 */
package com.mitetro.mplus.bt.event;

import android.bluetooth.BluetoothDevice;

public class BtDeviceStateMsg extends BtMessage {
    private BluetoothDevice device;
    private int state;

    public BtDeviceStateMsg(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }
}
