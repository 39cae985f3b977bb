/*
 * Android service that starts the app's background work and keeps it running while it is alive.
 * onCreate starts the event centre's polling, initialises the sleep-data, HTTP and Bluetooth
 * singletons with this service as context, registers three broadcast receivers for screen and
 * Bluetooth events and starts uploading pending sleep data. onDestroy undoes this, unregistering
 * the receivers first and then disconnecting Bluetooth and stopping the polling. Every binding
 * client gets the same binder.
 */
package com.mitetro.mplus.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.http.HttpRequestManager;
import com.mitetro.mplus.receiver.BtDeviceReceiver;
import com.mitetro.mplus.receiver.BtStateReceiver;
import com.mitetro.mplus.receiver.ScreenActionReceiver;
import com.mitetro.mplus.util.ActivityStack;
import com.mitetro.mplus.util.LogUtil;

public class logicService extends Service {
    /**
     * One binder for every client, built with a reference back to this service.
     */
    private final IBinder binder = new ServiceBinder(this);
    private BtDeviceReceiver bluetoothDiscoveryReceiver;
    private BtStateReceiver bluetoothStateReceiver;
    private ScreenActionReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Polling is started before any manager is initialised, so it is already running during
        // their init calls.
        EventCentre.getInstance().startPolling();
        SleepDataManager.getInstance().init(this);
        HttpRequestManager.getInstance().init(this);
        BtMonitor.getInstance().init(this);
        registerReceivers();
        //上传睡眠数据
        SleepDataManager.getInstance().pushNextSleepData(null);
    }

    /**
     * Builds three filters: screen on and off; adapter on/off, scan mode and link loss; and
     * discovery progress and bonding changes. Each receiver registered here is unregistered in
     * onDestroy.
     */
    private void registerReceivers() {
        bluetoothStateReceiver = new BtStateReceiver();
        bluetoothDiscoveryReceiver = new BtDeviceReceiver();
        screenReceiver = new ScreenActionReceiver();

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenStateFilter);

        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙开关状态
        connectFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED); // 蓝牙扫描模式
        connectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); // 蓝牙断开
        registerReceiver(bluetoothStateReceiver, connectFilter);

        IntentFilter discoverFilter = new IntentFilter();
        discoverFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 蓝牙开始搜索
        discoverFilter.addAction(BluetoothDevice.ACTION_FOUND); // 搜索到新设备
        discoverFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); // 设备配对状态改变
        discoverFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 蓝牙搜索结束
        registerReceiver(bluetoothDiscoveryReceiver, discoverFilter);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes Android call onRebind, not onBind, when a client binds again after
        // all had unbound.
        return true;
    }
    
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
    
    @Override
    public void onDestroy() {
        LogUtil.logDebug("service", "onDestroy");
        unregisterReceivers();
        SleepDataManager.getInstance().register();
        BtMonitor.getInstance().disconnect();
        EventCentre.getInstance().stopPolling();
        ActivityStack.getInstance().logout();
        super.onDestroy();
    }

    /**
     * Must mirror registerReceivers, since unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private void unregisterReceivers() {
        unregisterReceiver(screenReceiver);
        unregisterReceiver(bluetoothStateReceiver);
        unregisterReceiver(bluetoothDiscoveryReceiver);
    }
}
