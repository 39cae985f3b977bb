package com.mitetro.mplus.ui.activity;

import com.b.a.b.f;
import com.mitetro.mplus.data.model.SaveResultModel;

/**
 * Passes a successful save result to the height activity. Failures go to BaseFailureCallback.
 */
class UserHeightCallback extends BaseFailureCallback {

    final UserHeightModifyActivity heightActivity;

    UserHeightCallback(UserHeightModifyActivity activity) {
        super(activity);
        this.heightActivity = activity;
    }

    @Override
    public void a(final f httpResponse) {
        heightActivity.onSaveResult((SaveResultModel) httpResponse);
    }
}
