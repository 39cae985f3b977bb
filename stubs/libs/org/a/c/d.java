// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer, obfuscated as org.a.c.d).
package org.a.c;

import android.graphics.Color;

public class d extends b_2 {
    /** minX, maxX, minY, maxY. */
    private final double[] range = {0, 1, 0, 1};
    /** The first value set for each bound; zoomReset returns to it. */
    private final double[] initialRange = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    private int xLabels = 5;
    private int yLabels = 5;
    private int marginsColor = Color.TRANSPARENT;
    private boolean panX = true;
    private boolean panY = true;
    private boolean zoomX = true;
    private boolean zoomY = true;

    /** setAxisTitleTextSize; this stand-in draws no axis titles, so it changes nothing. */
    public void e(float size) {
    }

    /** setPointSize; POINT, the only point style, draws no markers, so it changes nothing. */
    public void f(float size) {
    }

    /** setXAxisMin. */
    public void a(double v) {
        setBound(0, v);
    }

    /** setXAxisMax. */
    public void b(double v) {
        setBound(1, v);
    }

    /** setYAxisMin. */
    public void c(double v) {
        setBound(2, v);
    }

    /** setYAxisMax. */
    public void d(double v) {
        setBound(3, v);
    }

    private synchronized void setBound(int i, double v) {
        if (Double.isNaN(initialRange[i])) {
            initialRange[i] = v;
        }
        range[i] = v;
    }

    public synchronized void resetRange() {
        for (int i = 0; i < 4; i++) {
            if (!Double.isNaN(initialRange[i])) {
                range[i] = initialRange[i];
            }
        }
    }

    /** setXLabels. */
    public void q(int count) {
        xLabels = count;
    }

    /** setYLabels. */
    public void s(int count) {
        yLabels = count;
    }

    /** setMarginsColor. */
    public void t(int color) {
        marginsColor = color;
    }

    /** setPanEnabled(x, y). */
    public void a(boolean x, boolean y) {
        panX = x;
        panY = y;
        panEnabled = x || y;
    }

    /** setZoomEnabled(x, y). */
    public void b(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
        zoomEnabled = x || y;
    }

    public synchronized double getXAxisMin() {
        return range[0];
    }

    public synchronized double getXAxisMax() {
        return range[1];
    }

    public synchronized double getYAxisMin() {
        return range[2];
    }

    public synchronized double getYAxisMax() {
        return range[3];
    }

    public int getXLabels() {
        return xLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public boolean isPanXEnabled() {
        return panX;
    }

    public boolean isPanYEnabled() {
        return panY;
    }

    public boolean isZoomXEnabled() {
        return zoomX;
    }

    public boolean isZoomYEnabled() {
        return zoomY;
    }
}
