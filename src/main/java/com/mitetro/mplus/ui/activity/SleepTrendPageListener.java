package com.mitetro.mplus.ui.activity;

/**
 * Only b(position) reacts, calling e() on the tab at that position. Both a overloads do nothing.
 */
class SleepTrendPageListener implements android.support.v4.view.dt {

    final SleepTrendActivity activity;

    SleepTrendPageListener(SleepTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        activity.tabLayout.a(position).e();
    }
}
