/*
 * Scrolls a chart of byte samples: setData swaps a batch into pendingData under pendingLock and
 * starts a ChartRefreshThread that loops over drainPending and advance. drainPending writes
 * samples at a falling writeIndex, and advance walks xPosition down after it, feeding xPosition
 * and xPosition + 150 to the setters configureAxes uses for minX and maxX. pendingData and
 * batchSize are shared with the refresh thread, and the static sleepInterval is shared by every
 * instance.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.graphics.Color;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

import java.nio.ByteBuffer;

public class RealtimeChart {
    protected org.a.b_2 chart;
    private org.a.c.d plot;
    private org.a.b.c_2 series;
    protected Context context;
    /**
     * Starts empty; the refresh thread treats a non-empty backing array as a new batch.
     */
    ByteBuffer pendingData = ByteBuffer.wrap(new byte[0]);
    private final Object pendingLock = new Object();
    private int xPosition = 0;
    /**
     * Drops by one per drained sample, so samples sit at x = 0, -1, -2 and so on.
     */
    private int writeIndex = 0;
    private org.a.b.d realtimeData = new org.a.b.d("实时数据");

    private ChartRefreshThread refreshThread = null;
    static int sleepInterval = 25;

    int batchSize = 0;

    public RealtimeChart(Context context) {
        super();
        this.context = context;
        this.init();
    }

    private void init() {
        plot = this.createPlot(new int[]{Color.WHITE}, new org.a.a.f[]{org.a.a.f.POINT});
        this.configureAxes(plot, 0, 150, 0, 100, 0, Color.LTGRAY);
        plot.q(0);
        plot.s(0);

        int numSeries = plot.c();
        for (int i = 0; i < numSeries; i++) {
            org.a.c.f series = (org.a.c.f) plot.a(i);
            if (i != numSeries - 1) {
                series.a(org.a.c.a_2.b);
            } else {
                series.a(context.getResources().getDimension(R.dimen.x10));
                series.a(true);
                series.b(18f);
            }
        }
        plot.a(false, false);
        plot.b(false, false);
        plot.t(Color.argb(0, 1, 1, 1));
        series = new org.a.b.c_2();
        series.a(realtimeData);

        chart = org.a.a_2.a(context, series, plot);
    }

    public org.a.b_2 getChart() {
        return chart;
    }

    public boolean setData(byte[] data) {
        boolean result = false;
        if (data == null) {
            LogUtil.logDebug("RealtimeChart", "data == null");
        } else {
            synchronized (pendingLock) {
                // Wraps the array without copying and replaces any batch not yet drained, so a
                // second call before the next drain drops the first batch.
                pendingData = ByteBuffer.wrap(data);
            }
            result = true;
            startRefresh();
        }
        return result;
    }

    final void advance() {
        // Steps while xPosition has not passed writeIndex, and steps twice when it is more than 20
        // ahead. With xPosition -5 and writeIndex -40 it sends -5 and 145, moves to -6, and
        // because the gap of 34 exceeds 20 it ends at -7.
        if (xPosition >= writeIndex) {
            plot.a((double) xPosition);
            plot.b((double) (xPosition + 150));
            chart.postInvalidate();
            --xPosition;
            if (xPosition - writeIndex > 20) {
                chart.postInvalidate();
                --xPosition;
            }
        }
    }

    final void drainPending() {
        synchronized (pendingLock) {
            // The thread derives its sleep from this: 50 bytes give 200 / 50 = 4 ms per step,
            // which spreads the batch over about 200 ms.
            batchSize = pendingData.array().length;
            for (int i = 0; i < batchSize; i++) {
                realtimeData.a(writeIndex, pendingData.get(i));
                --writeIndex;
            }
            pendingData = ByteBuffer.wrap(new byte[0]);
        }
    }

    public void startRefresh() {
        if (this.refreshThread == null) {
            this.refreshThread = new ChartRefreshThread(this);
        }
        // A Thread can be started only once, which is why stopRefresh nulls the field and the next
        // call builds a fresh thread.
        if (refreshThread.isAlive() == false) {
            this.refreshThread.start();
        }
    }

    public void stopRefresh() {
        if (this.refreshThread != null) {
            if (this.refreshThread.isAlive()) {
                // The loop exits on an InterruptedException from sleep; an interrupt that lands
                // outside sleep leaves the flag set, so the next sleep throws at once.
                this.refreshThread.interrupt();
            }
            this.refreshThread = null;
        }
    }

    protected org.a.c.d createPlot(int[] seriesColors,
                                   org.a.a.f[] seriesShapes) {
        org.a.c.d plot = new org.a.c.d();
        plot.b(false);
        plot.a(false);
        this.configurePlot(plot, seriesColors, seriesShapes);
        return plot;
    }

    protected void configurePlot(org.a.c.d chart, int[] seriesColors,
                                 org.a.a.f[] seriesShapes) {
        chart.e(16f);
        chart.a(20f);
        chart.b(15f);
        chart.c(15f);
        chart.f(5f);
        chart.a(new int[]{20, 30, 15, 20});
        int i = 0;

        for (int length = seriesColors.length; i < length; ++i) {
            org.a.c.f series = new org.a.c.f();
            series.a(seriesColors[i]);
            series.a(seriesShapes[i]);
            chart.a(series);
        }
    }

    protected void configureAxes(org.a.c.d chart, double minX, double maxX,
                                 double minY, double maxY, int shapeSize, int axisColor) {
        chart.a(minX);
        chart.b(maxX);
        chart.c(minY);
        chart.d(maxY);
        chart.b(shapeSize);
        chart.e(axisColor);
    }
}
