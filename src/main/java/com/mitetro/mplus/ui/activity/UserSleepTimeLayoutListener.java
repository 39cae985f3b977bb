/*
 * Once layout has run and sizes are known, makes the sleep-time wheel container exactly as tall as
 * the measured content layout.
 */
package com.mitetro.mplus.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class UserSleepTimeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final UserSleepTimeModifyActivity activity;

  UserSleepTimeLayoutListener(UserSleepTimeModifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    // Removed first so it runs only once, because setLayoutParams below requests another layout
    // pass that would fire it again.
    activity.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    int h = activity.contentLayout.getMeasuredHeight();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, h);
    activity.wheelContainer.setLayoutParams(lp);
  }
}
