/*
 * Turns Bluetooth discovery and bonding broadcasts into BtMonitor updates and EventCentre events.
 * A found device is added to the monitor's lists and reposted as event 1032, and the end of
 * discovery posts 1008 and clears the seen list. A bond change is acted on only for the monitor's
 * target address: losing the bond disconnects and posts eBoundError under 1001, while becoming
 * bonded starts a connection.
 */
package com.mitetro.mplus.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceMsg;
import com.mitetro.mplus.bt.event.BtEmptyMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.util.LogUtil;

class DeviceReceiver extends BroadcastReceiver {

	final BtMonitor service;
	
	DeviceReceiver(BtMonitor service){
		this.service = service;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
	
        switch(action) {
        	case BluetoothDevice.ACTION_FOUND:
	            // Discovery has found a device. Get the BluetoothDevice
	            // object and its info from the Intent.
	            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceName = device.getAddress();
                LogUtil.logError("BTMonitor",deviceName);
                service.addDiscoveredDevice(device);
                EventCentre.getInstance().attachEvent(1032, new BtDeviceMsg(device));
                break;
        	case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                LogUtil.logError("BTMonitor","Bluetooth action discovery finish!!");
				// Event 1008 is posted before the list is cleared; BtMonitor's handler for that
				// code clears the same list as well.
				EventCentre.getInstance().attachEvent(1008, new BtEmptyMsg());
                service.devices.clear();
                break;
        	case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                LogUtil.logDebug("BTMonitor","Bluetooth Action discover started!!");
                break;
        	case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                LogUtil.logDebug("BTMonitor","Bluetooth Action bond state changed!!");
				device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A missing bond-state extra defaults to BOND_NONE, so it is treated as a lost
				// bond and tears the connection down.
				int bond_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
				if (!service.isTargetDevice(device))
					break;
				if (bond_state == BluetoothDevice.BOND_NONE)
				{
					service.disconnectAll();
					EventCentre.getInstance().attachEvent(1001, new BtConnectMsg(ConnectionState.eBoundError));
				}
				else
				if (bond_state == BluetoothDevice.BOND_BONDED){
					service.connectDevice(device);
				}
				break;
        	// UUID results and the start of discovery need no work beyond the log line.
        	case BluetoothDevice.ACTION_UUID:
                break;
        }
		
	}

}
