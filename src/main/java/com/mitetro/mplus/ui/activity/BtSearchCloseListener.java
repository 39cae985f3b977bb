/*
 * Click handler that closes the Bluetooth search screen by calling finish.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BtSearchCloseListener implements View.OnClickListener {
    final BTSearchActivity activity;

    BtSearchCloseListener(BTSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
