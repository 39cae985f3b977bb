/*
 * Passes the save response, cast to SaveResultModel, to the name editor's onSaveResult.
 * BaseFailureCallback receives the same activity for failure handling.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SaveResultModel;

class UserNameModifyResultCallback extends BaseFailureCallback {
  final UserNameModifyActivity nameModifyActivity;

  UserNameModifyResultCallback(UserNameModifyActivity activity) {
    super(activity);
    nameModifyActivity = activity;
  }

  @Override public void onResponse(com.network.http.response.BaseResponse o) {
    nameModifyActivity.onSaveResult((SaveResultModel) o);
  }
}
