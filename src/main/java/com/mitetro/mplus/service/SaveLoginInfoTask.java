/*
 * Writes the account, password and token to UserPrefs on an AsyncTask worker thread, which keeps
 * the preference write off the caller's thread; the account and password are null when the save
 * comes from the open-id path.
 */
package com.mitetro.mplus.service;

import android.os.AsyncTask;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

final class SaveLoginInfoTask extends AsyncTask<Void, Void, Void> {
    final String account;
    final String password;
    final String token;

    SaveLoginInfoTask(String account, String password, String token) {
        this.account = account;
        this.password = password;
        this.token = token;

    }

    @Override
    protected Void doInBackground(Void[] param) {
        return saveInBackground(param);
    }

    protected Void saveInBackground(Void... params) {
        UserPrefs.saveAccount(account, password, token, true);
        LogUtil.logDebug("LoginMonitor", "save login info success");
        return null;
    }
}
