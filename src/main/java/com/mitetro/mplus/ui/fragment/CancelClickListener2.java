package com.mitetro.mplus.ui.fragment;

import android.view.View;

/**
 * Cancel handler. It only calls dismiss() when getDialog() is non-null and notifies no listener.
 */
class CancelClickListener2 implements View.OnClickListener {
    final RingtonePickerFragment owner;

    CancelClickListener2(RingtonePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getDialog() != null) {
            owner.dismiss();
        }
    }
}
