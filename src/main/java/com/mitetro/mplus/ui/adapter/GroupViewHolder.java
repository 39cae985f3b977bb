/*
 * Caches a help group row's title and arrow views for recycling.
 */
package com.mitetro.mplus.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//父节点ViewHolders
class GroupViewHolder {
    TextView titleView;
    ImageView arrowView;
}
