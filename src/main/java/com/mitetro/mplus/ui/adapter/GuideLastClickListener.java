/*
 * Click handler for the last guide page's button; it forwards the click to the adapter's
 * openLoginScreen.
 */
package com.mitetro.mplus.ui.adapter;

import android.view.View;

class GuideLastClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideLastClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openLoginScreen();
    }
}
