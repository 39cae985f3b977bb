/*
 * Decides how to join a tapped network from its type string. WPA or WPS opens the password dialog
 * with security 0. WEP only shows a toast and sends nothing. Any other type is sent at once with
 * an empty password and security 2.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mitetro.mplus.bt.event.BtScanResult;
import com.mitetro.mplus.service.SleepDataManager;

class WifiListItemClickListener implements AdapterView.OnItemClickListener {
  final WifiListActivity activity;

  WifiListItemClickListener(WifiListActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String address = activity.adapter.getWifiInfo(position).address;
    BtScanResult wifi = (BtScanResult) activity.adapter.getItem(position);
    // contains is case-sensitive and the checks run in order. For example, a type "WPA2-PSK"
    // matches "WPA", and a type holding both WPA and WEP takes the password path.
    if (wifi.type.contains("WPA") || wifi.type.contains("WPS")) {
      activity.showPasswordDialog(address, 0);
    } else if (wifi.type.contains("WEP")) {
      activity.showToast("WEP为非安全路由模式，请切换至WPA\\WPS网络");
    } else {
      // open network: connect without a password
      SleepDataManager.getInstance().sendBreathData(address, "", 2);
      // Same list update as the password dialog's confirm handler: clear connected, mark this
      // address connecting, redraw.
      activity.adapter.setConnectedSsid(null);
      activity.adapter.setConnectingSsid(address);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
