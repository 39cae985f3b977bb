/*
 * Performs logout when the dialog button is pressed. It turns off the auto-login flag in the
 * "user_pwd" preferences, clears the SleepDataManager session, opens the login screen and then
 * calls ActivityStack's finishAll.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.ActivityStack;
import com.mitetro.mplus.util.LogUtil;

class LogoutDialogListener implements DialogInterface.OnClickListener {
  final UserInfoActivity activity;

  LogoutDialogListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    SharedPreferences userPreferences =
        activity.context.getSharedPreferences("user_pwd", Context.MODE_PRIVATE);
    SharedPreferences.Editor userEditor = userPreferences.edit();
    userEditor.putBoolean("autoLogin", false);
    // commit writes synchronously, so the cleared flag is on disk before the activity stack is
    // torn down.
    userEditor.commit();

    SleepDataManager.getInstance().clearSession();
    LogUtil.logInfo("UserInfoActivity", "logout");

    Intent intent = new Intent(activity.context, LoginActivity.class);
    activity.startActivity(intent);
    ActivityStack.getInstance().finishAll();
  }
}
