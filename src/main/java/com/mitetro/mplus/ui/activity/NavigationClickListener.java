/*
 * Holds the activity it is built with and finishes it on any click, with no prompt or check first.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

/**
 * Toolbar navigation of UserInfoCollectActivity: leaves without saving.
 */
class NavigationClickListener implements View.OnClickListener {
    final UserInfoCollectActivity activity;

    NavigationClickListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
