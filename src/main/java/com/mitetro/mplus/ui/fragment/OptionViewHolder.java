/*
 * Caches a row's CheckedTextView so that OptionAdapter does not look it up again when the row is
 * reused.
 */
package com.mitetro.mplus.ui.fragment;

import android.widget.CheckedTextView;

class OptionViewHolder {

    final RingtonePickerFragment owner;

    OptionViewHolder(RingtonePickerFragment owner) {
        this.owner = owner;
    }

    CheckedTextView checkedText;
}
