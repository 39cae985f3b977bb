package com.mitetro.mplus.ui.widget;

/**
 * Runnable that, on each run, calls the bar's stepProgress and then refreshProgress.
 */
class ProgressUpdateTask implements Runnable {

    final RoundCornerProgressBar progressBar;

    ProgressUpdateTask(RoundCornerProgressBar bar) {
        progressBar = bar;
    }

    @Override
    public void run() {
        progressBar.stepProgress();
        progressBar.refreshProgress();
    }
}
