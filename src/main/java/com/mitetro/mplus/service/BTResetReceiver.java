/*
 * Handles a broadcast, logged as an alarm receipt, by tearing down every Bluetooth connection,
 * worker thread and heartbeat through the BtMonitor singleton.
 */
package com.mitetro.mplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.util.LogUtil;

public class BTResetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logDebug("UpdateReceiver", "alarm receive");
		BtMonitor.getInstance().disconnectAll();
	}
}
