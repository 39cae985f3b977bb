/*
 * Builds a sleep chart: configure fills a SleepStageConfig with colours and dp sizes, and a
 * BarChart is created from it and wrapped in a ChartView from the shared factory. setData rejects
 * null or empty input, hands the bytes to the chart and redraws the view.
 */
package com.mitetro.mplus.ui.chart;

import android.content.Context;
import android.graphics.Color;

import com.mitetro.mplus.ui.chart.model.SleepStageConfig;
import com.mitetro.mplus.util.DensityUtil;

/**
 * Description: 基本图形
 */

public class SleepChartManager {
    private BarChart barChart;      //着色条形图表
    private SleepStageConfig config;
    /* 睡眠时段 颜色值 */
    private int[] normalColors = {0, -5834497, 0, -14302769, -14654498, -15322501};

 /* 选中时段 颜色值 */
    private int[] highlightColors = {0, -6235931, 0, -10904661, -15750481, -14193501};

    /**
     * One colour per stage row drawn by drawBars.
     */
    private int[] labelColors = {-6235931, -10904661, -15750481, -14193501};

    private ChartView chartView = null;
    private Context context;

    public SleepChartManager(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // configure must run first, since BarChart reads the config in its constructor.
        configure();
        barChart = new BarChart(config);
        // The view comes from the shared factory, so it carries the application Context.
        chartView = ChartFactory.getInstance(context).createChartView(barChart);
    }

    private void configure() {
        config = new SleepStageConfig();
        config.setSelectedIndex(Color.WHITE);
        // Becomes the bar and axis thickness in BarChart; the 1 dp progress value becomes the
        // cursor stroke width.
        config.setRatio(DensityUtil.dpToPx(context, 2));
        config.setProgress(DensityUtil.dpToPx(context, 1));
        config.setEnabled(false);
        config.setCount(6);
        config.setDurationValues(highlightColors);
        config.setLevelValues(normalColors);
        config.setStageIcons(labelColors);
    }

    public ChartView getChartView() {
        return chartView;
    }

    public boolean setData(byte[] data) {
        // Only non-empty data reaches the chart, so empty input throws IllegalArgumentException
        // rather than clearing it.
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("data is empty");
        }
        barChart.setData(data);
        chartView.invalidate();
        return true;
    }

    public AbstractChart getChart() {
        return barChart;
    }
}
