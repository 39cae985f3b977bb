/*
 * Updates MainActivity.calendarState when an animation ends; the start, repeat and cancel
 * callbacks do nothing.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.Animator;

class MainAnimatorListener implements Animator.AnimatorListener {
    final MainActivity activity;

    MainAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After 2 is subtracted, a value of 1 becomes 0 and any other value becomes 1. So a state
        // of 3 ends as 0, while 2 or 0 ends as 1. A cancelled animation also reaches
        // onAnimationEnd, so this update runs then too.
        this.activity.calendarState -= 2;
        if (this.activity.calendarState == 1) {
            this.activity.calendarState = 0;
        } else {
            this.activity.calendarState = 1;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
