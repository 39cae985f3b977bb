/*
 * Caches a list row's name TextView in the row's tag for reuse.
 */
package com.mitetro.mplus.ui.adapter;

import android.widget.TextView;

class DeviceViewHolder {
    TextView nameText;
}
