/*
 * Captures one row's position and SheetItem when the row is built, and hands both to
 * MenuPopupWindow.notifyItemSelected on click.
 */
package com.mitetro.mplus.ui.widget;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuPopupWindow menu;
    final int position;
    final SheetItem item;

    MenuItemClickListener(MenuPopupWindow pw, int idx, SheetItem i) {
        this.menu = pw;
        this.position = idx;
        this.item = i;
    }

    @Override
    public void onClick(View v) {
        menu.notifyItemSelected(position, item);
    }
}
