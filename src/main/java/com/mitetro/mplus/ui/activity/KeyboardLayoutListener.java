/*
 * On each global layout pass, scrolls the login root layout so that an anchor view stays above the
 * soft keyboard.
 */
package com.mitetro.mplus.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mitetro.mplus.util.DensityUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Scroll offset in pixels now applied to rootLayout; it is reset to zero when no keyboard is
     * detected.
     */
    private int lastScrollY;
    private View anchorView;
    final LoginActivity activity;

    public KeyboardLayoutListener(LoginActivity activity, View anchor) {
        this.activity = activity;
        this.lastScrollY = 0;
        this.anchorView = anchor;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.activity.rootLayout.getWindowVisibleDisplayFrame(r);
        int heightDiff = this.activity.rootLayout.getRootView().getHeight() - r.bottom;
        // A gap of more than 300 px between the root height and the bottom of the visible frame
        // counts as an open keyboard.
        if (heightDiff > 300) {
            int[] anchorLoc = new int[2];
            this.anchorView.getLocationInWindow(anchorLoc);
            int scrollHeight = (this.anchorView.getHeight() + anchorLoc[1]) + DensityUtil.dpToPx(this.activity.context, 2.0f);
            // The anchor's window position already includes the current scroll, so only the
            // remaining overlap is added. Example: visible bottom 1100, anchor top 1000, height
            // 120 and 2 dp of 6 px give 1126, so the scroll becomes 26.
            this.lastScrollY = (scrollHeight - r.bottom) + this.lastScrollY;
            this.activity.rootLayout.scrollTo(0, this.lastScrollY);
            return;
        }
        // With the keyboard closed, the layout goes back to the top and the offset restarts from
        // zero.
        this.activity.rootLayout.scrollTo(0, 0);
        this.lastScrollY = 0;
    }
}
