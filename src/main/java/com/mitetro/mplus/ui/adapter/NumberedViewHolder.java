/*
 * Caches the text and index views of one numbered list row.
 */
package com.mitetro.mplus.ui.adapter;

import android.widget.TextView;

class NumberedViewHolder {
    TextView textView;
    TextView indexView;
}
