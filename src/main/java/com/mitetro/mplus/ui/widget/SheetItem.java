package com.mitetro.mplus.ui.widget;

/**
 * One row of a MenuPopupWindow. Text size and colour of -1 mean "not set" (the popup then uses its
 * defaults).
 */
public class SheetItem {
    private final CharSequence title;
    private final int textSize = -1;
    private final int textColor = -1;

    public SheetItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
