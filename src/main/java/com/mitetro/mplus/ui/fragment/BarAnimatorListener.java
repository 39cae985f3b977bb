/*
 * Drives both week bar charts of SleepWeekFragment from one ValueAnimator: each animation frame
 * pushes the current integer value to the score chart and the AHI chart as their progress.
 */
package com.mitetro.mplus.ui.fragment;

import android.animation.ValueAnimator;

class BarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final SleepWeekFragment owner;

	BarAnimatorListener(SleepWeekFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int value = (Integer) animation.getAnimatedValue();
		owner.mScoreBarView.setProgress(value);
		owner.mAhiBarView.setProgress(value);
	}
}
