/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.mitetro.mplus.ui.adapter;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View view, int position);
}
