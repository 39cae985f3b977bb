/*
 * Runs a 300 ms animation when run() is called. The sync panel fades out while the connect panel
 * fades in and slides up from minHeaderHeight to its resting position.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class AnimationStarter implements Runnable {
	final MainActivity activity;

	AnimationStarter(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		// This animator counts from minHeaderHeight to sleepPanelHeight. ReverseAnimatorListener
		// applies each value to the connect panel and the header, and swaps the two panels'
		// visibility at the final value.
		ValueAnimator animator = ValueAnimator.ofInt(activity.minHeaderHeight, activity.sleepPanelHeight);
		animator.addUpdateListener(new ReverseAnimatorListener(this));
		ObjectAnimator syncPanelAnimator = ObjectAnimator.ofFloat(activity.syncPanel, "Alpha", 1f, 0f);
		ObjectAnimator connectPanelAnimatorY = ObjectAnimator.ofFloat(activity.connectPanel, "translationY", activity.minHeaderHeight, 0f);
		ObjectAnimator connectPanelAnimatorAlpha = ObjectAnimator.ofFloat(activity.connectPanel, "Alpha", 0f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		// The four animators are joined with play/with, so they start together and share the one
		// duration set on the set.
		AnimatorSet.Builder builder = animatorSet.play(syncPanelAnimator);
		builder.with(connectPanelAnimatorAlpha);
		builder.with(connectPanelAnimatorY);
		builder.with(animator);
		animatorSet.setDuration(300).start();
	}
}
