/*
 * Passes clicks received through SafeClickListener.onSafeClick on to
 * SingleButtonDialog.dismissDialog.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class DismissClickListener extends SafeClickListener {
    final SingleButtonDialog fragment;

    DismissClickListener(final SingleButtonDialog f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.dismissDialog();
    }
}
