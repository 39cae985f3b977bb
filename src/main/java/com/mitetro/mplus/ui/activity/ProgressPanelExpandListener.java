/*
 * Animator listener that copies each animated integer into the progress panel's height during
 * BaseActivity's expand animation; the panel's layout params must be FrameLayout params.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ProgressPanelExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseActivity activity;

    ProgressPanelExpandListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.progressPanel.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        activity.progressPanel.setLayoutParams(layoutParams);
    }
}
