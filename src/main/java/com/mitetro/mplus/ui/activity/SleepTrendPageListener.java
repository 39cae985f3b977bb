package com.mitetro.mplus.ui.activity;

/**
 * Only onPageSelected(position) reacts, calling select() on the tab at that position. The other two do nothing.
 */
class SleepTrendPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final SleepTrendActivity activity;

    SleepTrendPageListener(SleepTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.tabLayout.getTabAt(position).select();
    }
}
