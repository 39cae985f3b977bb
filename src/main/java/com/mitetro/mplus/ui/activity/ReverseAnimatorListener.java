/*
 * Grows MainActivity's connect panel and header to each height produced by the animator that
 * AnimationStarter builds.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ReverseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimationStarter starter;

	ReverseAnimatorListener(AnimationStarter animationStarter) {
		this.starter = animationStarter;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) starter.activity.connectPanel.getLayoutParams();
		params.height = ((Integer) animation.getAnimatedValue()).intValue();
		starter.activity.connectPanel.setLayoutParams(params);
		starter.activity.headerFrame.setMinimumHeight(((Integer) animation.getAnimatedValue()).intValue());
		// The swap happens only on the frame equal to sleepPanelHeight, the animator's end value.
		// It removes the sync panel (8 = GONE) and shows the connect panel (0 = VISIBLE), the
		// reverse of HeightAnimatorListener's swap at minHeaderHeight.
		if (((Integer) animation.getAnimatedValue()).intValue() == starter.activity.sleepPanelHeight) {
			starter.activity.syncPanel.setVisibility(8);
			starter.activity.connectPanel.setVisibility(0);
		}
	}
}
