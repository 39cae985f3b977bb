/*
 * Reads the current user model from UserLab on a background thread into activity.userProfile, then
 * refreshes the profile screen on the UI thread.
 */
package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;

import com.mitetro.mplus.data.UserLab;

class UserInfoLoadTask extends AsyncTask<Void, Void, Void> {
  final UserInfoActivity activity;

  UserInfoLoadTask(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override protected Void doInBackground(Void... params) {
    UserLab userLab = UserLab.getInstance();
    // This is the value the modify click listeners later pass to the editors under the "user"
    // extra.
    activity.userProfile = userLab.currentUserModel();

    return null;
  }

  @Override protected void onPostExecute(Void aVoid) {
    activity.refreshUserInfo();
  }
}
