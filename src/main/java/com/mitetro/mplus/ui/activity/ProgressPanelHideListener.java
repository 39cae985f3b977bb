/*
 * Animator listener for the collapse animation: it sets the progress panel's height to each
 * animated value and hides the panel once the value reaches 0.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class ProgressPanelHideListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressPanelHideTask hideTask;

    ProgressPanelHideListener(ProgressPanelHideTask progressPanelHideTask) {
        this.hideTask = progressPanelHideTask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hideTask.activity.progressPanel.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        hideTask.activity.progressPanel.setLayoutParams(layoutParams);
        // ofInt from 32 dp to 0 ends on exactly 0, so the last frame sets GONE; an animation
        // cancelled before then leaves the panel visible.
        if ((Integer) animation.getAnimatedValue() == 0) {
            hideTask.activity.progressPanel.setVisibility(View.GONE);
        }
    }
}
