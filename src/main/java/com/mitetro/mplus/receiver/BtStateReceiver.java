/*
 * Maps Bluetooth adapter power-state broadcasts onto AdapterState values and posts each one as a
 * BtStateMsg under event id 1009 on EventCentre. Only ACTION_STATE_CHANGED is handled. Each of the
 * four adapter states gets its own enum value. On STATE_OFF, BtMonitor is asked to disconnect
 * everything before the closed event is posted.
 */
package com.mitetro.mplus.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.util.LogUtil;

public class BtStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            LogUtil.logInfo("BtStateReceiver","Bluetooth state changed");
            // The default -0x80000000 equals Integer.MIN_VALUE and matches no case, so an intent
            // without EXTRA_STATE posts nothing.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,-0x80000000)){
                case BluetoothAdapter.STATE_OFF:
                    LogUtil.logInfo("BtStateReceiver","bluetooth closed");
                    // Only the off state touches BtMonitor, and it calls disconnectAll ahead of
                    // posting eClosed; the other three states just post their event.
                    BtMonitor.getInstance().disconnectAll();
                    EventCentre.getInstance().attachEvent(1009,new BtStateMsg(AdapterState.eClosed));
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtil.logInfo("BtStateReceiver","bluetooth opened");
                    EventCentre.getInstance().attachEvent(1009,new BtStateMsg(AdapterState.eOpened));
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtil.logInfo("BtStateReceiver","bluetooth opening");
                    EventCentre.getInstance().attachEvent(1009,new BtStateMsg(AdapterState.eOpening));
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtil.logInfo("BtStateReceiver","bluetooth closing");
                    EventCentre.getInstance().attachEvent(1009,new BtStateMsg(AdapterState.eClosing));
                    break;
            }
        }
    }
}
