/*
 * Writes UserLab's syncing flag through UserPrefs.saveUserModelDirty on a background thread,
 * reading the field when the task runs rather than when it was created.
 */
package com.mitetro.mplus.data;

import android.os.AsyncTask;

import com.mitetro.mplus.util.UserPrefs;

class SaveFlagTask extends AsyncTask<Void, Void, Void> {

    final UserLab userLab;

    SaveFlagTask(UserLab userLab) {
        super();
        this.userLab = userLab;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        UserPrefs.saveUserModelDirty(userLab.syncing);
        return null;
    }
}
