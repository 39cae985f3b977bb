/*
 * Passes a successful save response, cast to SaveResultModel, to the birthday activity's
 * onSaveResult, and leaves errors to BaseFailureCallback.
 */
package com.mitetro.mplus.ui.activity;

import com.network.http.response.BaseResponse;
import com.mitetro.mplus.data.model.SaveResultModel;

class UserBirthdayCallback extends BaseFailureCallback {

    final UserBirthdayModifyActivity birthdayActivity;

    UserBirthdayCallback(UserBirthdayModifyActivity activity) {
        super(activity);
        this.birthdayActivity = activity;
    }

    @Override
    public void onResponse(final BaseResponse httpResponse) {
        birthdayActivity.onSaveResult((SaveResultModel) httpResponse);
    }
}
