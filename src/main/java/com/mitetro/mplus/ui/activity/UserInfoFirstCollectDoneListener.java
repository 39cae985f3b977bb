/*
 * Dialog button handler that ends the first-time profile collection. It opens the main screen and
 * finishes the collection activity, so Back does not return to it.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UserInfoFirstCollectDoneListener implements DialogInterface.OnClickListener {
  final UserInfoFirstCollectActivity activity;

  UserInfoFirstCollectDoneListener(UserInfoFirstCollectActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity.context, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
