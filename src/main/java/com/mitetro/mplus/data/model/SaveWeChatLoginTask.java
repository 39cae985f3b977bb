/*
 * Persists a login session through UserPrefs on a background thread; it matches SaveLoginUserTask
 * except for the debug log tag.
 */
package com.mitetro.mplus.data.model;

import android.os.AsyncTask;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

final class SaveWeChatLoginTask extends AsyncTask<Void, Void, Void> {
    final String objectId;
    final String sessionToken;
    final boolean rawDataUpload;

    SaveWeChatLoginTask(String objectId, String sessionToken, boolean rawDataUpload) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.rawDataUpload = rawDataUpload;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Uses the values fixed at construction, so later changes to the model's fields do not
        // affect what is saved.
        UserPrefs.saveUserSession(objectId, sessionToken, rawDataUpload);
        LogUtil.logDebug("WeChatLoginModel", "save loginUserModel success");
        return null;
    }
}
