package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;

import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;

class UserInfoEditLoadTask extends AsyncTask<Void, Void, Void> {
  final UserInfoEditActivity activity;

  UserInfoEditLoadTask(UserInfoEditActivity activity) {
    this.activity = activity;
  }

  @Override protected Void doInBackground(Void... params) {
    UserModel info = UserLab.getInstance().loadUserModel(UserLab.getInstance().getUserId());
    // A null load keeps the previous userInfo. Nothing refreshes the UI afterwards, since
    // onPostExecute is empty.
    if (info != null) activity.userInfo = info;

    return null;
  }

  @Override protected void onPostExecute(Void aVoid) {}
}
