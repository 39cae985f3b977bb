/*
 * Turns Bluetooth discovery and bonding broadcasts into events on the EventCentre singleton. Found
 * devices go out under id 1032 in a BtDeviceMsg, and the end of discovery under 1008 with an empty
 * message. Bond changes go out under 1010 with the device and its new bond state. The start of
 * discovery is only logged.
 */
package com.mitetro.mplus.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.bt.event.BtDeviceMsg;
import com.mitetro.mplus.bt.event.BtDeviceStateMsg;
import com.mitetro.mplus.bt.event.BtEmptyMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.util.LogUtil;

public class BtDeviceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than these four match no case and are ignored.
        switch (action){
            case BluetoothDevice.ACTION_FOUND:
                // EXTRA_DEVICE carries the device the scan reported; its address is logged before
                // the event is posted.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                LogUtil.logDebug("BtDeviceReceiver",device.getAddress());
                EventCentre.getInstance().attachEvent(1032,new BtDeviceMsg(device));
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                LogUtil.logDebug("BtDeviceReceiver","Bluetooth action discovery finish!!");
                EventCentre.getInstance().attachEvent(1008,new BtEmptyMsg());
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                LogUtil.logInfo("BtDeviceReceiver","Bluetooth Action bond state changed!!");
                BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If the intent has no bond-state extra, BOND_NONE is posted, so listeners see the
                // device as unbonded.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,BluetoothDevice.BOND_NONE);
                EventCentre.getInstance().attachEvent(1010,new BtDeviceStateMsg(dev,state));
                break;
            // No event is posted here, so listeners only learn that discovery has ended, through
            // event 1008.
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                LogUtil.logInfo("BtDeviceReceiver","Bluetooth Action discover started!!");
                break;
        }
    }
}
