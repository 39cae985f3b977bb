/*
 * Writes a login session to UserPrefs on a background thread, so the save that follows parsing a
 * login response stays off the calling thread.
 */
package com.mitetro.mplus.data.model;

import android.os.AsyncTask;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

final class SaveLoginUserTask extends AsyncTask<Void, Void, Void> {
    final String objectId;
    final String sessionToken;
    final boolean rawDataUpload;

    SaveLoginUserTask(String objectId, String sessionToken, boolean rawDataUpload) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.rawDataUpload = rawDataUpload;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The fields are final and set at construction, so the values saved are the ones passed
        // when the task was created.
        UserPrefs.saveUserSession(objectId, sessionToken, rawDataUpload);
        LogUtil.logDebug("LoginUserModel", "save loginUserModel success");
        return null;
    }
}
