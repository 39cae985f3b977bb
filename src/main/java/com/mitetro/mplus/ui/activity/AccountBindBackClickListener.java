/*
 * Closes the account-binding screen by finishing its activity whenever the view this listener is
 * attached to is clicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AccountBindBackClickListener implements View.OnClickListener {
  final AccountBindActivity activity;

  AccountBindBackClickListener(AccountBindActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
