/*
 * Owns the single Bluetooth session: the adapter, the chosen device, the connect and connected
 * worker threads, the heartbeat watchdog and the discovery lists, all reached through the
 * getInstance singleton. init must run first to fetch the adapter and register for event codes
 * 1011, 1008, 1010, 1032 and 233. connectDevice marks the state eConnecting and starts a
 * BtConnectThread, which writes connectedThread, state and the attempt counter back into this
 * object. disconnectAll closes both threads and the heartbeat and returns to eDisconnected. Event
 * handlers and the two receivers feed found devices, bond changes, outgoing data and heartbeats
 * back in.
 */
package com.mitetro.mplus.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceMsg;
import com.mitetro.mplus.bt.event.BtDeviceStateMsg;
import com.mitetro.mplus.bt.event.BtListMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.util.HeartBeatThread;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeoutListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

@SuppressWarnings("deprecation")
public class BtMonitor implements EventHandler {

	/**
	 * Created lazily by getInstance, which is synchronized so two first callers get the same
	 * object.
	 */
	private static BtMonitor instance = null;
	/**
	 * Package-visible and null until init runs.
	 */
	BluetoothAdapter adapter = null;

	private BluetoothDevice device = null;
	/**
	 * Replaced by BtConnectThread after a successful connect; package access lets that thread set
	 * it.
	 */
	ConnectedThread connectedThread = null;
	private HeartBeatThread heartbeatThread = null;
	private BtConnectThread connectThread = null;
	/**
	 * Written here and by BtConnectThread on success; connectDevice refuses a new attempt while
	 * this is eConnecting.
	 */
	ConnectionState state = ConnectionState.eDisconnected;
	/**
	 * Devices seen in the current scan; cleared when discovery starts and again when it finishes,
	 * so it only removes duplicates within one scan.
	 */
	ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	/**
	 * Cleared at the start of startDiscovery but not when discovery finishes, so pairDevice still
	 * accepts devices from the last scan after it ends.
	 */
	private ArrayList<BluetoothDevice> newDevices = new ArrayList<>();

	/**
	 * Address whose bond changes are acted on; set by connectToAddress and connectDevice, and
	 * disconnectAll leaves it set.
	 */
	private String targetAddress = null;

	/**
	 * Receivers hold a back reference to this instance: DeviceReceiver handles discovery and
	 * bonding, StateReceiver the adapter turning on and off.
	 */
	private BroadcastReceiver deviceReceiver = new DeviceReceiver(this);
	private BroadcastReceiver stateReceiver = new StateReceiver(this);
	/**
	 * Retry counter driven by BtConnectThread, which gives up after 5 failed attempts and resets
	 * it to 0 when it finishes.
	 */
	int connectAttempts = 0;
	/**
	 * Handed to each new heartbeat thread; on timeout it calls disconnectAll.
	 */
	private TimeoutListener heartbeatListener = new HeartbeatTimeoutListener(this);

	public static synchronized BtMonitor getInstance() {
		if (instance == null)
			instance = new BtMonitor();
		return instance;
	}

	/**
	 * Must run before other calls. Until then adapter is null, isBluetoothEnabled stays false and
	 * operations report eErrorBTClosed. onEvent switches on exactly the codes registered here.
	 */
	public void init(Context context) {
		adapter = BluetoothAdapter.getDefaultAdapter();
		EventCentre.getInstance().addHandler(1011, this);
		EventCentre.getInstance().addHandler(1008, this);
		EventCentre.getInstance().addHandler(1010, this);
		EventCentre.getInstance().addHandler(1032, this);
		EventCentre.getInstance().addHandler(233, this);
	}
	
	public boolean isBluetoothEnabled(){
		return adapter != null && adapter.isEnabled();
	}
	// 反射来调用BluetoothDevice.createBond方法


	public static boolean invokeCreateBond(Class btDeviceInstance, BluetoothDevice btDeviceClass) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Looks up the public no-argument createBond on the given class and invokes it on the
		// device; a missing method or a failed call is thrown to the caller, which pairDevice
		// turns into false.
		Method createBondMethod = btDeviceInstance.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDeviceClass);
		LogUtil.logError("createBond",returnValue.toString());
		return returnValue;
	}
	final boolean isTargetDevice(BluetoothDevice device) {
		// Matches by address string, so a fresh device object from any broadcast counts as the
		// target; false when no target is set or the device is null.
		return targetAddress != null && (device != null && targetAddress.equals(device.getAddress()));
	}




	public void disconnect()
	{
		disconnectAll();
	}
	final void addDiscoveredDevice(BluetoothDevice device) {
		// contains relies on BluetoothDevice.equals, so a device reported twice in one scan is
		// stored once and only its first sighting reaches newDevices.
		if(!devices.contains(device))
		{
			devices.add(device);
			//add newly discovered device to newDevices list, this list is cleared when a new discovery starts
			newDevices.add(device);
		}
	}

	final void closeConnectedThread() {
		if (connectedThread != null) {
			LogUtil.logDebug("BTMonitor", "mConnectedThread reset");
			// Dropping the reference after closing makes write skip sending until a new connection
			// sets it again.
			connectedThread.close2();
			connectedThread = null;
		}
	}

	private void closeConnectThread() {
		if (connectThread != null) {
			LogUtil.logDebug("BTMonitor", "mConnectThread reset");
			// closeSocket sets the cancelled flag and closes the socket, so a blocking connect
			// fails and the run loop returns without posting a failure event.
			connectThread.closeSocket();
			connectThread = null;
		}
	}

	final void stopHeartbeat() {
		if (heartbeatThread != null) {
			LogUtil.logDebug("BTMonitor", "mHeartBeatThread stop");
			// Interrupting is how the heartbeat thread is stopped; the next heartbeat event
			// creates a fresh one.
			heartbeatThread.interrupt();
			heartbeatThread = null;
		}
	}

	private void startConnectThread() {
		// Any earlier attempt is cancelled first; the new thread's constructor then resets the
		// session and the attempt counter on this caller's thread.
		closeConnectThread();
		connectThread = new BtConnectThread(this, device);
		connectThread.start();
		LogUtil.logDebug("BTMonitor", "connectThread start");
	}

	public void cancelDiscovery()
	{
		LogUtil.logDebug("BTMonitor", "btStopDiscovery");
		if(adapter != null && adapter.isDiscovering())
			adapter.cancelDiscovery();
	}

	public BtResult startDiscovery()
	{
		// Cleared even when Bluetooth is off, so pairDevice then rejects every device until a
		// later scan finds it again.
		newDevices.clear();
		if(!isBluetoothEnabled())
			return BtResult.eErrorBTClosed;
			devices.clear();
			adapter.startDiscovery();
		return BtResult.eErrorBTSucceed;
	}

	public Set<BluetoothDevice> getBondedDevices() {
		// Returns an empty set when the adapter is off or init has not run, instead of touching a
		// null adapter.
		return !isBluetoothEnabled() ?  Collections.<BluetoothDevice>emptySet() : adapter.getBondedDevices();
	}

	public synchronized void cancelConnect()
	{
		// The disconnect event is posted only while a connect thread exists; disconnectAll then
		// cancels that thread, and its cancelled flag keeps run from posting a second event.
		SleepSession.getInstance().setSyncState(1);
		LogUtil.logDebug("BTMonitor", "bt cancel connect");
		if(connectThread != null) {
			connectAttempts = 0;
			EventCentre.getInstance().attachEvent(1001, new BtConnectMsg(ConnectionState.eDisconnected));
		}
		disconnectAll();
	}

	public BtResult connectToAddress(String address)
	{
		if (isBluetoothEnabled()){
			this.targetAddress = address;
			LogUtil.logDebug("BTMonitor", "attempt connect device");
			cancelDiscovery();
			// Only bonded devices are searched, so an address that was merely discovered yields
			// eErrorBTNotBond, which pairDevice takes as its cue to start bonding.
			for(BluetoothDevice device : adapter.getBondedDevices()){
				String newAddress = device.getAddress();
				if(newAddress.equals(address))
					return connectDevice(device);
			}
			return BtResult.eErrorBTNotBond;
		}else{
			return BtResult.eErrorBTClosed;
		}
	}
	@SuppressLint("NewApi")
	public BtResult pairDevice(BluetoothDevice device)
	{
		BtResult err;
		LogUtil.logDebug("BTMonitor", "attempt bond device");
		// Rejects devices not seen since the last startDiscovery, then tries to connect; bonding
		// starts only when that reports not bonded. eErrorBTSucceed from the bond branch means the
		// bond request was accepted, not that a link exists: the BOND_BONDED broadcast for the
		// target address later calls connectDevice.
		if(!newDevices.contains(device))
			return BtResult.eErrorBTDeviceNotFound;
		err = connectToAddress(device.getAddress());
		if(err == BtResult.eErrorBTNotBond)
		{
			device.setPairingConfirmation(true);
			boolean result = false;
			try {
				result = invokeCreateBond(device.getClass(), device);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			if(result)
				err = BtResult.eErrorBTSucceed;
			else
				err = BtResult.eErrorBTDisconnect;
		}
		return err;
	}


	@SuppressLint("NewApi")
	public BtResult connectDevice(BluetoothDevice device)
	{
		LogUtil.logDebug("BTMonitor", "btConnect");
		// A call while connecting is refused, but one while already connected is accepted and
		// starts a fresh attempt.
		if(state == ConnectionState.eConnecting)
			return BtResult.eErrorBTConnecting;

		if(!isBluetoothEnabled())
			return BtResult.eErrorBTClosed;
		// Recording the address lets later bond broadcasts for this device be recognised as the
		// target.
		targetAddress = device.getAddress();
		LogUtil.logDebug("BTMonitor", "connection status:" + ConnectionState.eConnecting);
		state = ConnectionState.eConnecting;
		this.device = device;
		startConnectThread();
		return BtResult.eErrorBTSucceed;
	}


	public synchronized void disconnectAll()
	{
		LogUtil.logDebug("BTMonitor", "btDisconnect");
		// Sync state 1 is the value BtConnectThread also sets on failure; its constructor sets 0
		// when a connect begins.
		SleepSession.getInstance().setSyncState(1);
		closeConnectThread();
		closeConnectedThread();
		stopHeartbeat();
		this.device = null;
		LogUtil.logDebug("BTMonitor", "connection status:" + ConnectionState.eDisconnected);
		state = ConnectionState.eDisconnected;
	}

	public String getDeviceName() {
		return device != null ? device.getName() : "No_Device";
	}

	public ConnectionState getState() {
		return state;
	}

	@Override
	public boolean onEvent(BtMessage message) {
		// Returns true only for a bond change on a device other than the target; every other
		// handled or unknown code returns false.
		switch (message.getCode()) {
			// data to be written to the connected device
			case 1011:
				write(((BtListMsg) message).getItems());
				break;
			// discovery finished
			case 1008:
				// The receiver clears the same list when it posts this event, so the list is
				// emptied twice.
				devices.clear();
				break;
			// device found
			case 1032:

				// DeviceReceiver already adds the device before posting this event, so the
				// contains check makes this second add do nothing.
				addDiscoveredDevice(((BtDeviceMsg)message).getDevice());
				break;
			// bond state changed
			case 1010:
				BluetoothDevice device = ((BtDeviceStateMsg)message).getDevice();
				int bond_state = ((BtDeviceStateMsg)message).getState();
				// Bond changes for other devices are ignored; losing the target's bond disconnects
				// and reports eBoundError under 1001, gaining it starts a connection, matching
				// what DeviceReceiver does with the broadcast itself.
				if (!isTargetDevice(device))
					return true;
				if (bond_state == BluetoothDevice.BOND_NONE)
				{
					BtMonitor.getInstance().disconnectAll();
					EventCentre.getInstance().attachEvent(1001, new BtConnectMsg(ConnectionState.eBoundError));
				}
				else
				if (bond_state == BluetoothDevice.BOND_BONDED){
					BtMonitor.getInstance().connectDevice(device);
				}
				break;
			// heartbeat received
			case 233:
				// The watchdog is started on the first heartbeat, with 5000 and the listener, and
				// fed on every heartbeat; when it times out the listener disconnects everything.
				if (heartbeatThread == null || !heartbeatThread.isAlive())
				{
					heartbeatThread = new HeartBeatThread(5000, heartbeatListener);
					heartbeatThread.start();
				}
				heartbeatThread.feed();
				break;
		}
		return false;
	}

	private void write(ArrayList<String> items) {
		// Each item is sent as bytes in the platform default charset; nothing is sent when not
		// connected or when the list is null or empty.
		if(items != null && items.size() > 0 && connectedThread != null)
		{
			for(String item : items)
				connectedThread.write(item.getBytes());
		}
	}
}
