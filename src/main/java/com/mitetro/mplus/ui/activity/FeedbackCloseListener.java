/*
 * Finishes FeedbackActivity when its view is clicked, closing the feedback screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
