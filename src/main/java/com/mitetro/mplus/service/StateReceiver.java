/*
 * Translates Bluetooth adapter state broadcasts into event 1009 carrying an AdapterState.
 * STATE_OFF, STATE_ON, STATE_TURNING_OFF and STATE_TURNING_ON map to eClosed, eOpened, eClosing
 * and eOpening. Only STATE_OFF also calls disconnectAll, and it does so before posting, so
 * listeners see the closed state after the monitor has been reset. Other actions and unknown
 * states are ignored.
 */
package com.mitetro.mplus.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.util.LogUtil;

class StateReceiver extends BroadcastReceiver {
	
	final BtMonitor service;
	
	StateReceiver(BtMonitor service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            LogUtil.logDebug("BTMonitor","Bluetooth state changed");
            // A missing state extra yields BluetoothAdapter.ERROR, which matches no case, so
            // nothing is posted.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    LogUtil.logDebug("BTMonitor","bluetooth closed");
                    service.disconnectAll();
                    EventCentre.getInstance().attachEvent(1009, new BtStateMsg(AdapterState.eClosed));
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtil.logDebug("BTMonitor","bluetooth opened");
                    EventCentre.getInstance().attachEvent(1009, new BtStateMsg(AdapterState.eOpened));
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtil.logDebug("BTMonitor","bluetooth closing");
                    EventCentre.getInstance().attachEvent(1009, new BtStateMsg(AdapterState.eClosing));
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtil.logDebug("BTMonitor","bluetooth opening");
                    EventCentre.getInstance().attachEvent(1009, new BtStateMsg(AdapterState.eOpening));
                    break;
                
            }
        }
		
	}

	
	
	
}
