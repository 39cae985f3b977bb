/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * BtConnectFailedDialog.onPositiveClick, which opens BTSearchActivity.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class PositiveClickListener extends SafeClickListener {
    final BtConnectFailedDialog fragment;

    PositiveClickListener(final BtConnectFailedDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.onPositiveClick();
    }
}
