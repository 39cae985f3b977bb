/*
 * Saves UserLab's token through UserPrefs.saveUserCredentials on a background thread, passing null
 * as the first argument and reading the field when the task runs.
 */
package com.mitetro.mplus.data;

import android.os.AsyncTask;

import com.mitetro.mplus.util.UserPrefs;

class SaveTokenTask extends AsyncTask<Void, Void, Void> {

    final UserLab userLab;

    SaveTokenTask(UserLab userLab) {
        this.userLab = userLab;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        UserPrefs.saveUserCredentials(null, userLab.token);
        return null;
    }
}
