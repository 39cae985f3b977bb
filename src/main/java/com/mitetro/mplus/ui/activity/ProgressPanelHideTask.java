/*
 * Delayed task posted by showStatusMessage that shrinks the progress panel's height from 32 dp to
 * 0 over 300 ms on an accelerating curve, the reverse of the expand animation.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.mitetro.mplus.util.DensityUtil;

class ProgressPanelHideTask implements Runnable {
    final BaseActivity activity;

    ProgressPanelHideTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtil.dpToPx(activity.context, 32), 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ProgressPanelHideListener(this));
        animator.setDuration(300).start();
    }
}
