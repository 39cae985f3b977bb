package com.mitetro.mplus.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.util.LogUtil;

import java.io.IOException;

/**
 * @brief Opens the RFCOMM connection to a device, retrying up to five times
 */
public class BtConnectThread extends Thread {

	final BtMonitor service;	
	private volatile BluetoothSocket socket = null;
	private volatile boolean cancelled = false;

	/**
	 * Runs on the caller's thread. It resets the session and sets sync state 0 before connecting.
	 * If socket creation fails, socket stays null and run reports a failed connection.
	 */
	public BtConnectThread(BtMonitor service, BluetoothDevice device) {
		this.service = service;
		SleepSession.getInstance().reset();
		SleepSession.getInstance().setSyncState(0);
		BluetoothSocket tmp = null;
		try {
			tmp = device.createRfcommSocketToServiceRecord(BtUuids.SPP_UUID);
		} catch (IOException e) {
			LogUtil.logError("BTMonitor", "Socket create() failed");
		}
		socket = tmp;
		service.connectAttempts = 0;
	}

	@Override
	public void run() {
		boolean isError = true;
		// At most 5 attempts, with a 2000 ms pause after each failure: about 10 s of waiting plus
		// connect time.
		while (service.connectAttempts < 5) {
			// closeSocket nulls socket, so a cancelled attempt exits here quietly. cancelConnect
			// posts its own event. A socket that was never created is reported as a failure.
			if (socket == null) {
				if (cancelled)
					return;
				break;
			}
			try {
				LogUtil.logDebug("BTMonitor", "connect device " + service.getDeviceName());
				socket.connect();
				LogUtil.logDebug("BTMonitor", "connect device " + service.getDeviceName() + " success");
				isError = false;
				LogUtil.logDebug("BTMonitor", "connection status:" + ConnectionState.eConnected);
				// State is set before the event is posted, so listeners calling getState see
				// eConnected.
				service.state = ConnectionState.eConnected;
				EventCentre.getInstance().attachEvent(1001, new BtConnectMsg(ConnectionState.eConnected));
				// Replaces any previous link. The heartbeat is stopped so that the next heartbeat
				// starts a fresh thread.
				service.closeConnectedThread();
				service.connectedThread = new ConnectedThread(service, socket);
				service.connectedThread.start();
				service.stopHeartbeat();
				break;
			} catch (Exception e) {
				// A null socket means closeSocket ran during connect; leave without reporting a
				// failure.
				if (socket != null) {
					LogUtil.logError("BTMonitor", e.getMessage());
					isError = true;
					service.connectAttempts++;
					try {
						sleep(2000);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					return;
				}
			}
		}
		// Reset so that the next connect thread starts counting from zero.
		service.connectAttempts = 0;
		if (isError) {
			SleepSession.getInstance().setSyncState(1);
			// After five failures this also clears device and marks the monitor disconnected
			// before listeners hear of it.
			service.disconnectAll();
			LogUtil.logError("BTMonitor", "bt connect failed, close connect ,post msg");
			EventCentre.getInstance().attachEvent(1001, new BtConnectMsg(ConnectionState.eDisconnected));
		}
	}

	public void closeSocket()
	{
		cancelled = true;
		BluetoothSocket tmp = socket;
		if (tmp != null) {
			socket = null;
			try {
				tmp.close();
			} catch (IOException e) {
				LogUtil.logError("BTMonitor", "close() of connect socket failed");
				e.printStackTrace();
			}
		}
	}

}
