/*
 * Finishes the AboutActivity it was built with whenever its view is clicked, closing the About
 * screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
