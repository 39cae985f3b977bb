/*
 * Caches a help child row's title view for reuse by HelpMenuAdapter.
 */
package com.mitetro.mplus.ui.adapter;

import android.widget.TextView;

//子节点ViewHolders
class ChildViewHolder {
    TextView titleView;
}
