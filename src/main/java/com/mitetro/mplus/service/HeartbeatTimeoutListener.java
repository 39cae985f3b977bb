/*
 * Links the heartbeat watchdog to BtMonitor: when heartbeats stop arriving in time, onTimeout logs
 * it and tears down the whole connection.
 */
package com.mitetro.mplus.service;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeoutListener;

class HeartbeatTimeoutListener implements TimeoutListener{

	final BtMonitor service;

	HeartbeatTimeoutListener(BtMonitor service){
		super();
		this.service = service;
	}
	@Override
	public void onTimeout() {
		LogUtil.logInfo("BTMonitor", "heart beat timeout");
		service.disconnectAll();

	}

}
