package com.mitetro.mplus.ui.activity;

/**
 * Only a(tab) reacts, moving the pager to the item given by tab.c(). Both other callbacks are
 * empty.
 */
class SleepTrendTabListener implements android.support.design.widget.af {

    final SleepTrendActivity activity;

    SleepTrendTabListener(SleepTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(android.support.design.widget.aj tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(android.support.design.widget.aj tab) {

    }

    @Override
    public void c(android.support.design.widget.aj tab) {

    }
}
