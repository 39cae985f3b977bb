/*
 * Page-change listener for the help detail pager. Only scroll-state changes do anything; the
 * selected and scrolled callbacks are empty.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;

import com.mitetro.mplus.util.DensityUtil;

class HelpDetailPageListener implements ViewPager.OnPageChangeListener {
    final HelpDetailActivity activity;

    HelpDetailPageListener(HelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
    }

    @Override
    public void onPageScrolled(int index, float floatValue, int intValue) {
    }

    @Override
    public void onPageScrollStateChanged(int index) {
        // Runs only while toolbarHidden is true. It animates the toolbar's translationY from 0 to
        // minus 50 dp over 200 ms and clears the flag, so later state changes skip the animation
        // until the flag is set again.
        if (activity.toolbarHidden) {
            ObjectAnimator.ofFloat(activity.toolbar, "translationY", 0.0f, (float) (-DensityUtil.dpToPx(activity.context, 50.0f))).setDuration(200).start();
            activity.toolbarHidden = false;
        }
    }
}
