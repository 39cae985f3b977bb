/*
 * Scans for nearby Bluetooth devices, lists those whose address starts with a fixed prefix, and
 * closes once device info arrives. onCreate registers five event codes and starts discovery. Code
 * 1032 adds found devices, 1008 stops the spinning refresh icon, and 1009 restarts or clears the
 * scan as the adapter opens or closes. Code 1001 reacts to connection changes, while 218 stores
 * the device info in SleepSession and returns a bind flag to the caller. The back arrow, refresh
 * icon and list items use separate listener classes, each constructed with this activity.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtDeviceMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.BtResult;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.ui.adapter.BluetoothDeviceAdapter;
import com.mitetro.mplus.util.LogUtil;

public class BTSearchActivity extends BaseActivity implements EventHandler {
	private TextView titleView;
	private ImageView scanIcon;
	private ListView deviceList;
	private Toolbar toolbar;
	/**
	 * Created in initViews; startScan and the event handlers use it, so they depend on the views
	 * being set up first.
	 */
	BluetoothDeviceAdapter deviceAdapter = null;
	private ObjectAnimator rotateAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTranslucentStatusBar();
		setContentView(R.layout.activity_bt_search);

		registerEventListeners();
		startScan();
	}

	@Override
	protected void findProgressViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		scanIcon = (ImageView) toolbar.findViewById(R.id.refresh);
		deviceList = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initViews() {
		titleView.setText(getString(R.string.locate_bracelet));

		scanIcon.setVisibility(View.VISIBLE);
		deviceAdapter = new BluetoothDeviceAdapter(context);
		deviceList.setAdapter(deviceAdapter);

		// Makes one full turn per second, repeating until onScanFinished cancels it.
		rotateAnimator = ObjectAnimator.ofFloat(scanIcon, "rotation", 0f, 360f);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
		rotateAnimator.setDuration(1000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void onPostViewsInit() {
		toolbar.setNavigationOnClickListener(new BtSearchCloseListener(this));
		scanIcon.setOnClickListener(new BtSearchScanListener(this));
		deviceList.setOnItemClickListener(new BtSearchItemClickListener(this));
	}

	@Override
	protected void registerEventListeners() {
		EventCentre eventCentre = EventCentre.getInstance();
		eventCentre.addHandler(1001, this);
		eventCentre.addHandler(1008, this);
		eventCentre.addHandler(1032, this);
		eventCentre.addHandler(1009, this);
		eventCentre.addHandler(218, this);
	}

	/**
	 * Cancels any running discovery first so each call starts a fresh scan. If Bluetooth is off,
	 * it asks the user to enable it and leaves the list untouched. Otherwise it clears the list,
	 * starts the spinner and disables the refresh icon until event 1008 arrives.
	 */
	final void startScan() {
		BtMonitor.getInstance().cancelDiscovery();
		BtResult sr = BtMonitor.getInstance().startDiscovery();

		if (sr.equals(BtResult.eErrorBTClosed)) {
			requestEnableBluetooth();
		}
		else {
			deviceAdapter.clearDevices();
			deviceAdapter.notifyDataSetChanged();
			rotateAnimator.start();
			scanIcon.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventCentre.getInstance().removeHandler(this);

		// Also stops the connect timeout and discovery so neither keeps running after the screen
		// is gone.
		dismissProgressDialog();
		cancelTimeout();
		BtMonitor.getInstance().cancelDiscovery();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result closes the screen, and only request 513 shows a toast first.
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == 513) {
				showToast(getString(R.string.request_enable_bluetooth));
			}

			finish();
		}
	}

	@Override
	public boolean onEvent(BtMessage msg) {
		// Returns true for 1001 and 1009 and false for every other code.
		switch (msg.getCode()) {
		case 1001: {
			// connection state changed
			onConnectionStateChanged(msg);
			return true;
		}
		case 1008: {
			onScanFinished();
			break;
		}
		case 1032: {
			onDeviceFound(msg);
			break;
		}
		case 1009: {
			// bluetooth adapter state changed
			onAdapterStateChanged(msg);
			return true;
		}
		case 218: {
			onDeviceListReceived(msg);
			break;
		}
		}

		return false;
	}

	private void onDeviceListReceived(BtMessage msg) {
		// Ignored while a connection is still in progress. Otherwise the previous SleepSession is
		// reset before the new info is applied, and the screen always finishes; the bind extra is
		// set only when the address is non-empty.
		if (!isDeviceConnecting()) {
            BtDeviceInfoMsg dim = (BtDeviceInfoMsg) msg;
            SleepSession.getInstance().reset();
            SleepSession.getInstance().applyDeviceInfo(dim);
            String addr = dim.getAddr();
            if (!addr.isEmpty()){
                Intent i = new Intent();
                i.putExtra("bind", true);
                setResult(RESULT_OK, i);
                deviceAdapter.clearDevices();
            }
			finish();
		}
	}

	private void onConnectionStateChanged(BtMessage msg) {
		BtConnectMsg cm = (BtConnectMsg) msg;
		// stop scanning
		BtMonitor.getInstance().cancelDiscovery();

		// eDisconnected and eBoundError each close the progress dialog with a toast, while
		// eConnected and other states change nothing here.
		if (cm.getStatus() == ConnectionState.eDisconnected) {
			showToast(getString(R.string.ble_device_disconnected));
			dismissProgressDialog();
		}
		else if (cm.getStatus() != ConnectionState.eConnected) {
			if (cm.getStatus() == ConnectionState.eBoundError) {
				showToast("设备列表已过期，请点击右上角刷新按钮后重新尝试连接");
				dismissProgressDialog();
			}
		}
	}

	private void onScanFinished() {
		scanIcon.setClickable(true);
		rotateAnimator.cancel();

		LogUtil.logDebug("BTSearchActivity", "蓝牙搜索结束");
	}

	private void onDeviceFound(BtMessage msg) {
		BtDeviceMsg dm = (BtDeviceMsg) msg;
		BluetoothDevice device = dm.getDevice();

		if (isTargetDevice(device)) {
			deviceAdapter.addDevice(device);
			deviceAdapter.notifyDataSetChanged();
		}
	}

	private boolean isTargetDevice(BluetoothDevice device) {
		int len = 8;
		// Compares the first 8 characters of the address text, exactly the prefix length. For
		// example, BC:E5:9F:01:02:03 is listed and 00:11:22:33:44:55 is not.
		return device.getAddress().substring(0, len).equals("BC:E5:9F");
	}

	private void onAdapterStateChanged(BtMessage msg) {
		BtStateMsg btMsg = (BtStateMsg) msg;

		// Turning the adapter on restarts the scan; turning it off clears the list but keeps the
		// screen open.
		if (btMsg.getBtState() == AdapterState.eOpened) {
			startScan();
		}
		else if (btMsg.getBtState() == AdapterState.eClosed) {
			dismissProgressDialog();
			showToast("蓝牙已关闭");

			deviceAdapter.clearDevices();
			deviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onConnectTimeout() {
		// Aborts the pending connection attempt when it times out.
		BtMonitor.getInstance().cancelConnect();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// On recreation the progress dialog is dismissed and every device is disconnected, so no
		// connection from before the restore is left open.
		dismissProgressDialog();
		BtMonitor.getInstance().disconnectAll();
	}
}
