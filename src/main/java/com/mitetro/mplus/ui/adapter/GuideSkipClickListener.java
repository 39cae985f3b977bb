/*
 * Click handler for the skip button on every guide page except the last; it calls openLoginScreen.
 */
package com.mitetro.mplus.ui.adapter;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideSkipClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openLoginScreen();
    }
}
