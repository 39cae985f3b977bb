package com.mitetro.mplus.ui.widget;

/**
 * Callback given the position and SheetItem of the tapped MenuPopupWindow row.
 */
public interface OnMenuItemSelectListener {
    void onItemSelected(int index, SheetItem item);
}
