package com.mitetro.mplus.ui.chart;

import android.content.Context;

import com.mitetro.mplus.ui.widget.RealtimeChart;

/**
 * 图表工厂
 * 
 */
public class ChartFactory {

	public static ChartFactory instance = null;
	public Context context;

	private ChartFactory(Context context) {
		this.context = context;
	}

	/**
	 * 获取图形创建工厂实例
	 * 
	 * @param context 上下文环境
	 * @return 图形工厂实例
	 */
	public synchronized static ChartFactory getInstance(Context context) {
		// The application Context of the first caller is kept, so no screen is held after it is
		// destroyed, and all views are created with it.
		if (instance == null) {
			instance = new ChartFactory(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 创建图表视图
	 * 
	 * @param chart 显示图表
	 * @return 接受图表的图表视图
	 */
	public ChartView createChartView(BarChart chart) {
		ChartView view = new ChartView(context, chart);
		return view;
	}
	
	public RealtimeChart createWidget() {
		RealtimeChart rw = new RealtimeChart(context);
		return rw;
	}

}
