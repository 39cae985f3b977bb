/*
 * Passes the save response, cast to SaveResultModel, to the weight editor's onSaveResult.
 * BaseFailureCallback receives the same activity for failure handling.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SaveResultModel;

class UserWeightModifyResultCallback extends BaseFailureCallback {
  final UserWeightModifyActivity weightModifyActivity;

  UserWeightModifyResultCallback(UserWeightModifyActivity activity) {
    super(activity);
    weightModifyActivity = activity;
  }

  @Override public void onResponse(com.network.http.response.BaseResponse o) {
    weightModifyActivity.onSaveResult((SaveResultModel) o);
  }
}
