/*
 * Passes a successful save response, cast to SaveResultModel, to the height activity's
 * onSaveResult; error handling comes from BaseFailureCallback.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SaveResultModel;

class UserHeightCallback extends BaseFailureCallback {

    final UserHeightModifyActivity heightActivity;

    UserHeightCallback(UserHeightModifyActivity activity) {
        super(activity);
        this.heightActivity = activity;
    }

    @Override
    public void onResponse(final BaseResponse httpResponse) {
        heightActivity.onSaveResult((SaveResultModel) httpResponse);
    }
}
