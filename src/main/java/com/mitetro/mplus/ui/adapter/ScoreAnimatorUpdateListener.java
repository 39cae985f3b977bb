/*
 * Maps each animator value onto the row's score view progress, so the 1 to 100 range becomes 0.01
 * to 1.0.
 */
package com.mitetro.mplus.ui.adapter;

import android.animation.ValueAnimator;

class ScoreAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SleepRecordViewHolder holder;
    ScoreAnimatorUpdateListener(SleepRecordViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Dividing by 100.0 keeps the fraction; integer division would give 0 for every value
        // below 100.
        holder.scoreView.setProgress((float) (value / 100.0));
    }
}
