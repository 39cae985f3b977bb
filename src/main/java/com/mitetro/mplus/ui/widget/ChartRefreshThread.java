/*
 * Drives a RealtimeChart: each pass drains pending bytes if there are any, sets the shared
 * sleepInterval to 200 divided by the batch size, advances the window and sleeps; an interrupt
 * during the sleep ends the loop.
 */
package com.mitetro.mplus.ui.widget;

class ChartRefreshThread extends Thread {
    final RealtimeChart chart;

    ChartRefreshThread(RealtimeChart chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        super.run();

        while (true) {
            if (chart.pendingData.array().length != 0) {
                chart.drainPending();
                RealtimeChart.sleepInterval = 200 / chart.batchSize;
            }
            chart.advance();
            try {
                sleep(RealtimeChart.sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
