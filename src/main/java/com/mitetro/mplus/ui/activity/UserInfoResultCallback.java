/*
 * Hands a successful save response to the profile screen's applyUpdate. Failure handling comes
 * from BaseFailureCallback, which also receives the activity.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SaveResultModel;

class UserInfoResultCallback extends BaseFailureCallback {
  final UserInfoActivity userInfoActivity;

  UserInfoResultCallback(UserInfoActivity activity) {
    super(activity);
    userInfoActivity = activity;
  }

  @Override public void onResponse(com.network.http.response.BaseResponse o) {
    // The cast throws ClassCastException if the response is not a SaveResultModel.
    userInfoActivity.applyUpdate((SaveResultModel) o);
  }
}
