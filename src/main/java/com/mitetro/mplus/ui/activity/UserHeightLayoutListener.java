/*
 * Once layout has run and sizes are known, makes the height wheel's container exactly as tall as
 * the measured bottom layout.
 */
package com.mitetro.mplus.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class UserHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final UserHeightModifyActivity activity;

  UserHeightLayoutListener(UserHeightModifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    // Removed first so it runs only once, because setLayoutParams below requests another layout
    // pass that would fire it again.
    activity.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    int h = activity.bottomLayout.getMeasuredHeight();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, h);
    activity.wheelLayout.setLayoutParams(lp);
  }
}
