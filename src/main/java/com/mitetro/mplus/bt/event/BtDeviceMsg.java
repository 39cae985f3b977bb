/*
 * Event message wrapping one Android BluetoothDevice, set once in the constructor and read back
 * with getDevice.
 */
package com.mitetro.mplus.bt.event;

import android.bluetooth.BluetoothDevice;

public class BtDeviceMsg extends BtMessage {
    private BluetoothDevice device;

    public BtDeviceMsg(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }
}
