package com.mitetro.mplus.ui.fragment;

import android.view.View;
import android.widget.ListView;

class ConfirmClickListener implements View.OnClickListener {
    final RingtonePickerFragment owner;

    ConfirmClickListener(RingtonePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getDialog() != null) {
            owner.dismiss();
        }
        // Read after dismiss(), the checked position indexes into rings. INVALID_POSITION means nothing
        // was picked, so the listener is not called.
        int position = owner.listView.getCheckedItemPosition();
        if (position != ListView.INVALID_POSITION) {
            owner.notifyRingSelected(owner.rings.get(position));
        }
    }
}
