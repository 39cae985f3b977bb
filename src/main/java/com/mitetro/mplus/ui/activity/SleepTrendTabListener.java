package com.mitetro.mplus.ui.activity;

/**
 * Only onTabSelected(tab) reacts, moving the pager to the item given by tab.getPosition(). Both other callbacks are
 * empty.
 */
class SleepTrendTabListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {

    final SleepTrendActivity activity;

    SleepTrendTabListener(SleepTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {

    }
}
