/*
 * Frame loop: rebuilds the wave paths under the view's lock, invalidates, then reposts itself for
 * the rest of 16 ms; 5 ms of work leaves 11, never below 0.
 */
package com.mitetro.mplus.ui.widget;

class WaveFrameRunnable implements Runnable {
    final WaveView wave;

    WaveFrameRunnable(WaveView waveView) {
        this.wave = waveView;
    }

    @Override
    public void run() {
        synchronized (wave) {
            long start = System.currentTimeMillis();
            this.wave.buildPaths();
            this.wave.invalidate();
            long delay = 16L - (System.currentTimeMillis() - start);
            this.wave.postDelayed(this, delay < 0L ? 0L : delay);
        }
    }

}
