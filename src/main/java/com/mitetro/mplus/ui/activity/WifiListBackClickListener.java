/*
 * Finishes the Wi-Fi list screen when the view this listener is attached to is clicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class WifiListBackClickListener implements View.OnClickListener {
  final WifiListActivity activity;

  WifiListBackClickListener(WifiListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
