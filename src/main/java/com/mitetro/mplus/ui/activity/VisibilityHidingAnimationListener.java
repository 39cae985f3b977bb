/*
 * Removes MainActivity's progressPanel2 from the layout when a NineOldAndroids animation ends.
 */
package com.mitetro.mplus.ui.activity;

class VisibilityHidingAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final MainActivity activity;

	VisibilityHidingAnimationListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// 8 is View.GONE, so the panel stops taking space and touches, not just becoming
		// invisible. Only the end event acts; start, cancel and repeat are empty.
		activity.progressPanel2.setVisibility(8);
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}
}
