/*
 * Finishes HelpDetailActivity when its view is clicked, closing the help detail screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class HelpDetailCloseListener implements View.OnClickListener {
    final HelpDetailActivity activity;

    HelpDetailCloseListener(HelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
