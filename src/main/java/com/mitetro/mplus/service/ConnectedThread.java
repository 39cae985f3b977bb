/*
 * Owns one open Bluetooth socket. A loop on this thread reads incoming bytes and posts each chunk
 * as text to the event centre, while other threads send bytes through write. When a read fails,
 * the loop sets the sleep session's sync state, reports the disconnect and ends. close2 closes the
 * socket, which also stops a read that is blocked.
 */
package com.mitetro.mplus.service;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.BtStringMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 管理蓝牙连接。使用线程处理像输入等阻塞型蓝牙操作
 */
public class ConnectedThread extends Thread {
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final BluetoothSocket socket;

    final BtMonitor owner;

    public ConnectedThread(BtMonitor owner,BluetoothSocket socket) {
        this.owner=owner;
        this.socket = socket;
        // Streams are taken once here; if getting them throws, the fields stay null and the first
        // read or write goes to its catch block.
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        try {
            tmpIn = this.socket.getInputStream();
            tmpOut = this.socket.getOutputStream();
        } catch (Exception e) {
            LogUtil.logError("BTMonitor", "ConnectedThread init exception");
            e.printStackTrace();
        }

        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
    }

    @Override
    public void run() {
        // Each read fills at most this 3 KB buffer and is decoded on its own, so one posted string
        // is whatever a single read returned.
        byte[] buffer = new byte[3 * 1024];
        while (true) {
            try {
                int available = inputStream.read(buffer);
                String msg = new String(buffer, 0, available, "UTF-8");
                LogUtil.logDebug("BTMonitor", "read:" + msg);
                EventCentre.getInstance().attachEvent(1012,
                                new BtStringMsg(msg));
            } catch (Exception e) {
                // A closed socket and an end of stream (read returns -1, which makes the String
                // constructor throw) both land here, so each exit from the loop reports the
                // disconnect once.
                LogUtil.logError("BTMonitor", "ConnectedThread read exception");
                LogUtil.logError("BTMonitor", Log.getStackTraceString(e));
                SleepSession.getInstance().setSyncState(1);
                handleDisconnect();
                break;
            }
        }

    }

    /**
     * 写数据到输出流，发送蓝牙消息
     *
     * @param buffer 发送的数据
     */
    public void write(byte[] buffer) {
        // Exceptions are logged and swallowed, so a caller gets no sign that the bytes were not
        // sent.
        try {
            outputStream.write(buffer);
            LogUtil.logDebug("BTMonitor", "write:" + new String(buffer));
        } catch (Exception e) {
            LogUtil.logError("BTMonitor", "ConnectedThread write exception");
            e.printStackTrace();
        }
    }

    /**
     * 关闭socket
     */
    public void close2() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            LogUtil.logError("BTMonitor", "close() of connect socket failed");
            e.printStackTrace();
        }
    }

    /**
     * Always posts the disconnected state; if the adapter itself is off it also posts the closed
     * adapter state, otherwise it asks the owner to drop all connections.
     */
    private void handleDisconnect() {
        EventCentre.getInstance().attachEvent(1001,
                        new BtConnectMsg(ConnectionState.eDisconnected));
        if (!owner.adapter.isEnabled()) {
            EventCentre.getInstance().attachEvent(1009,
                            new BtStateMsg(AdapterState.eClosed));
        } else {
            owner.disconnectAll();
        }
    }

}
