/*
 * Logs the user out from MainActivity's confirm dialog. It turns auto-login off, clears the
 * SleepDataManager session, then opens LoginActivity and finishes MainActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Mode 0 is MODE_PRIVATE. Only the autoLogin key in "user_pwd" is changed; other stored
        // entries stay.
        SharedPreferences userPrefs = activity.context.getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor userEditor = userPrefs.edit();
        userEditor.putBoolean("autoLogin", false);
        // commit() writes synchronously, so the flag is saved before the login screen starts.
        userEditor.commit();
        SleepDataManager.getInstance().clearSession();
        LogUtil.logInfo("MainActivity", "logout");
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing takes MainActivity off the back stack, so Back from the login screen does not
        // return to it.
        activity.finish();
    }
}
