/*
 * Opens on the DayHistoryBean that SleepRecordActivity builds and splits its yyMMddHHmm date into
 * the parts of the toolbar title. It then adds a SleepChartManager whose view fills the chart
 * container. findProgressViews fills the view fields that initViews and onPostViewsInit use, so it
 * has to run first.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.model.DayHistoryBean;
import com.mitetro.mplus.ui.chart.SleepChartManager;

/**
 * Shows one DayHistoryBean passed as the "bean" extra: its date and total duration in the toolbar
 * and its sleep chart below.
 */
public class SleepDetailActivity extends BaseActivity {

    private FrameLayout chartContainer;
    private SleepChartManager sleepChart;
    private Toolbar toolbar;
    private TextView durationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_detail);
    }

    @Override
    protected void findProgressViews() {
        chartContainer = (FrameLayout) findViewById(R.id.chart_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        durationText = (TextView) toolbar.findViewById(R.id.total_time_text);
    }

    @Override
    protected void onPostViewsInit() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The "bean" extra is required, because every value below is read from it.
        final DayHistoryBean bean = intent.getParcelableExtra("bean");

        long date = bean.getDate();
        int hours = bean.getSleepHours();
        int mins = bean.getSleepMinutes();

        // Digits are peeled off by division and modulo: for 2403152330, year is 24, month 3 and
        // day 15, which gives the title "2024年3月15日".
        long year = date / 100000000 % 100;
        long month = date / 1000000 % 100;
        long day = date / 10000 % 100;


        // For 7 hours and 5 minutes this reads "7时5分".
        String duration = hours + "时" + mins + "分";

        durationText.setVisibility(View.VISIBLE);
        durationText.setText("睡眠总时长:  " + duration);
        toolbar.setTitle("20" + year + "年" + month + "月" + day + "日");

        sleepChart = new SleepChartManager(context);
        chartContainer.addView(sleepChart.getChartView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The label array is fixed and does not depend on the bean.
        sleepChart.getChart().setLabels(new String[]{"0:8", "0:0", "0:0", "0:0", ""});

        // The chart gets the same yyMMddHHmm number used for the title, followed by the stage
        // samples held in the bean's extra data.
        sleepChart.getChart().setStartTime(bean.getDate());
        sleepChart.setData(bean.getExtraData());
    }
}
