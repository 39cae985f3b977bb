/*
 * Passes a click on its view to FeedbackActivity.submitFeedback; the listener makes no checks of
 * its own before the call.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
