/*
 * After the first layout pass, sizes the birthday wheel container to the root layout's measured
 * height, at full width.
 */
package com.mitetro.mplus.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class BirthdayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserBirthdayModifyActivity activity;

    BirthdayLayoutListener(UserBirthdayModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so it runs only once. The measured height is only valid
        // after layout, which is why it is read in this callback and not earlier.
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int parentHeight = activity.rootLayout.getMeasuredHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, parentHeight);
        activity.wheelLayout.setLayoutParams(params);
    }
}
