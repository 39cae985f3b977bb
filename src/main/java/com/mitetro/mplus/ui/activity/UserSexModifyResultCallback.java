/*
 * Passes the save response, cast to SaveResultModel, to the sex editor's onSaveResult.
 * BaseFailureCallback receives the same activity for failure handling.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.data.model.SaveResultModel;

class UserSexModifyResultCallback extends BaseFailureCallback {
  final UserSexModifyActivity sexModifyActivity;

  UserSexModifyResultCallback(UserSexModifyActivity activity) {
    super(activity);
    sexModifyActivity = activity;
  }

  @Override public void onResponse(com.network.http.response.BaseResponse o) {
    sexModifyActivity.onSaveResult((SaveResultModel) o);
  }
}
