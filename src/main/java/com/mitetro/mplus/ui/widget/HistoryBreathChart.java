/*
 * Shows a float array in a chart: init builds a one-renderer plot and a labelled data set, and
 * refreshData hands each index and value to the data set, then passes 0, the last index, the
 * minimum and the maximum to the setters configureAxes uses for its axis bounds. getChart and
 * setData both refresh, so the chart matches the current array.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.graphics.Color;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.LogUtil;

public class HistoryBreathChart {
    protected org.a.b_2 chart;
    protected Context context;

    private org.a.c.d plot;
    private org.a.b.c_2 series;
    private float[] values = {88, 73, 69, 43, 59, 68, 44, 99
            , 88, 73, 69, 43, 59, 68, 44, 99
            , 88, 73, 69, 43, 59, 68, 44, 99
            , 88, 73, 69, 43, 59, 68, 44, 99};
    private org.a.b.d historyData = new org.a.b.d("历史呼吸数据");


    public HistoryBreathChart(Context context) {
        super();
        this.context = context;
        this.init();
    }


    private void init() {
        plot = this.createPlot(new int[]{Color.WHITE}, new org.a.a.f[]{org.a.a.f.POINT});
        // These are starting bounds only; the first refreshData overwrites them through the same
        // setters.
        this.configureAxes(plot, 0, 1500, 0, 100, 0, Color.BLACK);
        plot.q(0);
        plot.s(5);

        int numSeries = plot.c();
        // createPlot added one renderer per color, so with the single color above only the
        // last-renderer branch runs, passing the x6 dimension, true and 18f.
        for(int i = 0; i < numSeries; i++) {
            org.a.c.f series = (org.a.c.f) plot.a(i);
            if (i != numSeries - 1) {
                series.a(org.a.c.a_2.b);
            } else {
                series.a(context.getResources().getDimension(R.dimen.x6));
                series.a(true);
                series.b(18f);
            }
        }
        plot.a(false, false);
        plot.b(false, false);
        plot.t(Color.argb(0, 1, 1, 1));
        series = new org.a.b.c_2();
        series.a(historyData);
        chart = org.a.a_2.a(context, series, plot, 0.5f);
    }

    public org.a.b_2 getChart() {
        this.refreshData();
        return chart;
    }

    public boolean setData(float[] data) {
        boolean result = false;
        // Returns false and leaves values unchanged when data is null; data must hold at least one
        // value because refreshData reads values[0].
        if (data == null) {
            LogUtil.logDebug("HistoryBreathChart", "data == null");
        } else {
            // Keeps the caller's array itself, not a copy, so later edits to it show up on the
            // next refresh.
            this.values = data;
            result = true;
            this.refreshData();
        }
        return result;
    }

    private void refreshData() {
        int len = this.values.length;
        // Example: values {3, 9, 5} give x bounds 0 to 2 and y bounds 3 to 9.
        float maxY = this.values[0], minY = this.values[0];
        for (int i = 0; i < len; i++) {
            historyData.a(i, this.values[i]);
            if (maxY < this.values[i]) {
                maxY = this.values[i];
            }
            if (minY > this.values[i]) {
                minY = this.values[i];
            }
        }
        plot.a(0.0);
        plot.b((double) (len - 1));
        plot.c((double) minY);
        plot.d((double) maxY);
        chart.postInvalidate();
    }


    protected org.a.c.d createPlot(int[] seriesColors, org.a.a.f[] seriesShapes) {
        org.a.c.d plot = new org.a.c.d();
        plot.b(false);
        plot.a(false);
        this.configurePlot(plot, seriesColors, seriesShapes);
        return plot;
    }

    protected void configurePlot(org.a.c.d chart, int[] seriesColors, org.a.a.f[] seriesShapes) {
        chart.e(16f);
        chart.a(20f);
        chart.b(15f);
        chart.c(15f);
        chart.f(5f);
        chart.a(new int[]{0, 0, 30, 0});
        int i = 0;

        // seriesShapes must be at least as long as seriesColors, since both are read at each
        // index.
        for (int length = seriesColors.length; i < length; ++i) {
            org.a.c.f series = new org.a.c.f();
            series.a(seriesColors[i]);
            series.a(seriesShapes[i]);
            chart.a(series);
        }
    }

    protected void configureAxes(org.a.c.d chart, double minX, double maxX, double minY, double maxY, int shapeSize, int axisColor) {
        chart.a(minX);
        chart.b(maxX);
        chart.c(minY);
        chart.d(maxY);
        chart.b(shapeSize);
        chart.e(axisColor);
    }
}
