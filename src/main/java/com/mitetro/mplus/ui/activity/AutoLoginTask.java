/*
 * Background task that loads a user model through UserLab from the first string parameter and
 * passes the result to the activity's showAvatar on the UI thread, with login and onLoginResult as
 * the overridable steps.
 */
package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;

import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;

class AutoLoginTask extends AsyncTask<String, Void, UserModel> {
    final AutoLoginActivity activity;

    AutoLoginTask(AutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserModel doInBackground(String... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(UserModel userModel) {
        onLoginResult(userModel);
    }

    protected UserModel login(String... params) {
        // Requires at least one parameter, because calling execute with none makes params[0]
        // throw.
        return UserLab.getInstance().loadUserModel(params[0]);
    }

    protected void onLoginResult(UserModel userModel) {
        activity.showAvatar(userModel);
    }
}
