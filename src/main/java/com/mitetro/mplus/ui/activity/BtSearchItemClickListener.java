/*
 * Item click handler that connects to the tapped Bluetooth device: it shows a progress dialog that
 * back cannot cancel, drops existing connections, starts a 60-second timeout and pairs. A
 * successful pairing saves the user and device in the recentDevice preferences, which BaseActivity
 * reads for its connecting text, and failures cancel the timeout and close the dialog.
 */
package com.mitetro.mplus.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.BtResult;
import com.mitetro.mplus.util.LogUtil;

class BtSearchItemClickListener implements AdapterView.OnItemClickListener {
    final BTSearchActivity activity;

    BtSearchItemClickListener(BTSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.showProgressDialog(activity.getString(R.string.bluetooth_connecting_tip));
        activity.progressDialog.setCancelable(false); // 不可返回取消
        // 先断开当前连接
        BtMonitor.getInstance().disconnectAll();
        LogUtil.logDebug("BTSearchActivity", "OnItemClick: attempt connect device");
        // Any timeout left from an earlier tap is stopped before it is replaced, so only one
        // thread can fire onConnectTimeout.
        activity.cancelTimeout();
        activity.timeoutThread = new ConnectTimeoutThread(activity, 60000);
        activity.timeoutThread.start();
        // 连接设备
        BluetoothDevice device = activity.deviceAdapter.getDevice(position);
        BtResult result = BtMonitor.getInstance().pairDevice(device);
        // On success the dialog and timeout are left running.
        if (result.equals(BtResult.eErrorBTSucceed)) {
            // 保存设备到sharedPreferences
            SharedPreferences pref = activity.getSharedPreferences("recentDevice", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("userId", UserLab.getInstance().getUserId());
            editor.putString("mac", device.getAddress());
            editor.putString("name", device.getName());
            // commit writes synchronously, so the values are stored before the click returns.
            editor.commit();
        } else if (result.equals(BtResult.eErrorBTDisconnect)){
            activity.cancelTimeout();
            activity.dismissProgressDialog();
            activity.showToast("设备列表已过期，请点击右上角刷新按钮后重新尝试连接");
        } else {
            activity.cancelTimeout();
            activity.dismissProgressDialog();
        }
    }
}
