package com.mitetro.mplus.ui.activity;

import android.os.AsyncTask;

import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;

class UserInfoEditLoadTask extends AsyncTask<Void, Void, Void> {
  final UserInfoEditActivity activity;
  private UserModel loaded;

  UserInfoEditLoadTask(UserInfoEditActivity activity) {
    this.activity = activity;
  }

  @Override protected Void doInBackground(Void... params) {
    loaded = UserLab.getInstance().loadUserModel(UserLab.getInstance().getUserId());
    // A null load keeps the previous userInfo. Nothing refreshes the UI afterwards, since
    // onPostExecute only stores the model.

    return null;
  }

  @Override protected void onPostExecute(Void aVoid) {
    if (loaded != null) activity.userInfo = loaded;
  }
}
