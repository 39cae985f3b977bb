/*
 * Closes RegisterActivity on a click by calling finish(), which returns the user to the previous
 * screen.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    FinishClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
