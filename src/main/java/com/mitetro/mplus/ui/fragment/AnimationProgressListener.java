/*
 * Forwards each frame's animated value to the owning month fragment, setting the same progress on
 * both scoreChart and ahiChart so the two charts advance together.
 */
package com.mitetro.mplus.ui.fragment;

import android.animation.ValueAnimator;

class AnimationProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final MonthFragment owner;

    AnimationProgressListener(MonthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built with int values; an animator producing floats would
        // throw ClassCastException here.
        int progress = (Integer) valueAnimator.getAnimatedValue();

        owner.scoreChart.setProgress(progress);
        owner.ahiChart.setProgress(progress);
    }
}
