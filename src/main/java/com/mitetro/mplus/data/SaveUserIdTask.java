/*
 * Saves UserLab's loggedIn flag through UserPrefs.saveUserSession on a background thread, passing
 * null for the first two arguments and reading the field when the task runs.
 */
package com.mitetro.mplus.data;

import android.os.AsyncTask;

import com.mitetro.mplus.util.UserPrefs;

class SaveUserIdTask extends AsyncTask<Void, Void, Void> {

    final UserLab userLab;

    SaveUserIdTask(UserLab userLab) {
        this.userLab = userLab;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        UserPrefs.saveUserSession(null, null, userLab.loggedIn);
        return null;
    }
}
