/*
 * Applies each animated int to MainActivity's connect panel height and to the header's minimum
 * height, shrinking both as the value falls.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    HeightAnimatorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) activity.connectPanel.getLayoutParams();
        // The cast needs an int animator, such as ValueAnimator.ofInt; a float animator would
        // throw ClassCastException here.
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        activity.connectPanel.setLayoutParams(params);
        activity.headerFrame.setMinimumHeight(((Integer) animation.getAnimatedValue()).intValue());
        // The swap happens only on the frame whose value equals minHeaderHeight exactly. It shows
        // the sync panel (0 = VISIBLE) and removes the connect panel (8 = GONE), the mirror of
        // ReverseAnimatorListener's swap at sleepPanelHeight.
        if (((Integer) animation.getAnimatedValue()).intValue() == activity.minHeaderHeight) {
            activity.syncPanel.setVisibility(0);
            activity.connectPanel.setVisibility(8);
        }
    }
}
