package com.mitetro.mplus.ui.activity;

import android.view.View;

/**
 * The clear button beside the account field: a click empties that field.
 */
class EmptyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    EmptyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountEdit.setText("");
    }
}
