/*
 * Copies each animated Integer into button.progress and invalidates the button so it redraws with
 * it; animated values that are not Integer would fail the cast.
 */
package com.mitetro.mplus.ui.widget;

import android.animation.ValueAnimator;

class ToggleButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ToggleButton button;

    ToggleButtonAnimatorListener(ToggleButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.button.progress = (Integer) animation.getAnimatedValue();
        this.button.invalidate();
    }

}
