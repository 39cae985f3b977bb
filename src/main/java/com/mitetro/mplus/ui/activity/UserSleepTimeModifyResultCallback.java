/*
 * Passes the save response, cast to SaveResultModel, to the sleep-time editor's onSaveResult.
 * BaseFailureCallback receives the same activity for failure handling.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SaveResultModel;

class UserSleepTimeModifyResultCallback extends BaseFailureCallback {
  final UserSleepTimeModifyActivity sleepTimeModifyActivity;

  UserSleepTimeModifyResultCallback(UserSleepTimeModifyActivity activity) {
    super(activity);
    sleepTimeModifyActivity = activity;
  }

  @Override public void onResponse(com.network.http.response.BaseResponse o) {
    sleepTimeModifyActivity.onSaveResult((SaveResultModel) o);
  }
}
