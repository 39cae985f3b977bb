package com.mitetro.mplus.ui.activity;

import android.view.View;

/**
 * A click on this listener does nothing.
 */
class EmptyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    EmptyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
