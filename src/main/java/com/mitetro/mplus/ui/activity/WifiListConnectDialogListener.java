/*
 * Confirm handler for the Wi-Fi password dialog. It sends the chosen network, the typed password
 * and the security value through SleepDataManager's sendBreathData, then marks that network as
 * connecting in the list adapter.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mitetro.mplus.service.SleepDataManager;

class WifiListConnectDialogListener implements DialogInterface.OnClickListener {
  final WifiListActivity activity;
  final EditText passwordField;
  final String ssid;
  final int security;

  WifiListConnectDialogListener(WifiListActivity activity, EditText passwordField, String ssid,
      int security) {
    this.activity = activity;
    this.passwordField = passwordField;
    this.ssid = ssid;
    this.security = security;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The field is read when the button is pressed, so whatever text it holds at that moment is
    // sent.
    String password = passwordField.getText().toString();
    SleepDataManager.getInstance().sendBreathData(ssid, password, security);

    // The connected marker is cleared before the connecting one is set, and notifyDataSetChanged
    // makes the list redraw with both changes.
    activity.adapter.setConnectedSsid(null);
    activity.adapter.setConnectingSsid(ssid);
    activity.adapter.notifyDataSetChanged();
  }
}
