package com.mitetro.mplus.ui.widget;

/**
 * Single-method callback taking a progress int, a percentage float and two flags.
 */
public interface OnProgressChangedListener {
    public void onProgressChanged(int progress, float progressPercent, boolean changedByTouch, boolean animate);
}
