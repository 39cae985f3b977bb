/*
 * Callback for a touch on a list item, given its view and position.
 */
package com.mitetro.mplus.ui.adapter;

import android.view.View;

public interface ItemTouchListener {

    public void onItemTouch(View view, int position);

}
