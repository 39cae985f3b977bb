/*
 * Runnable that calls the splash activity's jumpToNextPage when it runs.
 */
package com.mitetro.mplus.ui.activity;

class SplashNavigateTask implements Runnable {

    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToNextPage();
    }
}
