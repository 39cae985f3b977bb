/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * BtConnectFailedDialog.onNegativeClick, which only dismisses.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class NegativeClickListener extends SafeClickListener {
    final BtConnectFailedDialog fragment;

    NegativeClickListener(final BtConnectFailedDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.onNegativeClick();
    }
}
