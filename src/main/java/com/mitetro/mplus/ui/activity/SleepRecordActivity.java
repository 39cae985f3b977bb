/*
 * Shows one night's sleep assessment: score, total time, stage shares, a sleep chart, apnea
 * markers along a time strip, and generated advice. The SleepAssessModel comes from the intent on
 * first start and from the saved state after recreation. onCreate starts SleepRecordLoadTask and
 * two SleepDataService requests, one for sleep data and one for breath events. Their callbacks
 * fill the views and store the models, which the detail buttons later pack into DayHistoryBean
 * extras. Each finished request bumps a shared counter, and the progress dialog closes after two.
 * An AHI of -1 hides the breath views and skips the breath request, which then counts as finished
 * at once.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.event.message.EnvPoint;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.event.message.SleepStage;
import com.mitetro.mplus.event.message.WebSensorDataEvent;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.model.BreathEvent;
import com.mitetro.mplus.data.model.BreathEventListModel;
import com.mitetro.mplus.data.model.SleepData;
import com.mitetro.mplus.data.model.SleepDataListModel;
import com.mitetro.mplus.model.DayHistoryBean;
import com.mitetro.mplus.service.SleepDataService;
import com.mitetro.mplus.ui.adapter.NumberedListAdapter;
import com.mitetro.mplus.ui.chart.BarChart;
import com.mitetro.mplus.ui.chart.SleepChartManager;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SleepRecordActivity extends BaseActivity implements EventHandler {
    private static final String TAG = "SleepRecordActivity";
    private static final String KEY_SLEEP_ASSESS = "sleepAssess";

    /**
     * Set in onCreate before anything else reads it; the object id, the start times, the length
     * and the AHI all come from here.
     */
    SleepAssessModel sleepAssessment;
    /**
     * Whole minutes from getEndValue(), which counts seconds: 28830 gives 480. This is also the
     * span the apnea markers are spread across.
     */
    private int durationMinutes; //睡眠总时长
    private TextView scoreText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView startTimeLabel;
    private TextView midTimeLabel1;
    private TextView midTimeLabel2;
    private TextView endTimeLabel;
    private TextView wakeTimesLabel;
    private TextView apneaCountText;

    FrameLayout breathChartContainer;

    private TextView indexValueText;
    private TextView scoreDescText;

    private TextView wakeRatioText;
    private TextView lightRatioText;
    private TextView remRatioText;
    private TextView deepRatioText;

    private TextView noDataTitle;
    private TextView noDataHint;

    private TextView tipLayout;
    private LinearLayout adviceLayout;

    private FrameLayout sleepChartContainer;
    private Button sleepDetailButton;
    private Button breathDetailButton;
    private ImageView helpIcon1;
    private ImageView helpIcon2;
    private ImageView helpIcon3;

    private Toolbar toolbar;
    StringBuilder adviceBuilder; // 推荐的block语句
    NumberedListAdapter tipAdapter;
    NumberedListAdapter suggestionAdapter;

    private SleepRecordLoadTask loadTask;
    /**
     * Kept so that onDestroy and the dialog's cancel listener can cancel them.
     */
    private com.network.http.request.RequestHandle sleepRequest;
    private com.network.http.request.RequestHandle breathRequest;

    /**
     * Counts finished requests since the last dismissal; see onRequestFinished.
     */
    private int pendingRequests = 0;

    /**
     * Advice lines per apnea level, running from none (this array) to severe (severeAdvice).
     */
    String[] lowScoreAdvice = {"您的睡眠期间呼吸顺畅，没有睡眠呼吸暂停低通气综合征", // 指标水平低
            "您的体重指数bmi, 请注意减肥、控制饮食和体重",
            "建议定期使用监护仪，监测睡眠呼吸暂停指标变化"
    };
    String[] mildAdvice = {"您患有轻度的睡眠呼吸暂停低通气综合征",
            "您的体重指数bmi, 请注意减肥、控制饮食和体重，侧卧位睡眠，戒烟戒酒，适当抬高床头，白天避免过度劳累",
            "如果您同时患有高血压、冠心病、心率失常、糖尿病、肺心病和脑卒中等其它慢性疾病，建议您到医院呼吸内科或耳鼻喉科就医",
            "建议每周使用监护仪，监测睡眠呼吸暂停指标变化"
    };
    String[] moderateAdvice = {"您患有中度的睡眠呼吸暂停低通气综合征",
            "您的体重指数bmi, 请注意减肥、控制饮食和体重",
            "建议您到医院呼吸内科或耳鼻喉科就医",
            "如果您同时患有高血压、冠心病、心率失常、糖尿病、肺心病和脑卒中等其它慢性疾病，建议您及时就医",
            "建议每周使用监护仪，监测睡眠呼吸暂停指标变化"
    };
    String[] severeAdvice = {"您患有重度的睡眠呼吸暂停低通气综合征",
            "您的体重指数bmi, 请注意减肥、控制饮食和体重",
            "建议您及时到医院呼吸内科或耳鼻喉科就医",
            "如果您同时患有高血压、冠心病、心率失常、糖尿病、肺心病和脑卒中等其它慢性疾病，建议您及时就医",
            "建议每周使用监护仪，监测睡眠呼吸暂停指标变化"
    };

    /**
     * Assessment lines for the tip panel; suggestionList feeds suggestionAdapter.
     */
    ArrayList<String> tipList = new ArrayList<>(); // 鉴定的block语句
    private ArrayList<String> suggestionList = new ArrayList<>(); // 推荐的block语句

    int adviceIndex = 0; // 推荐的block语句的序号
    private int suggestionIndex = 0;

    /**
     * Each stays null until its request succeeds, and the detail buttons check for that.
     */
    SleepDataListModel sleepData;
    BreathEventListModel breathData;

    private int containerWidth; // 条的宽度

    /**
     * Cleared when the AHI is -1, so cancelling the dialog does not ask for breath data again.
     */
    boolean hasScore;
    boolean loading;

    private int lineWidthPx; // 疑似的宽度

    Dialog loadingDialog = null;
    Dialog errorDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        // After recreation the model comes from the bundle written in onSaveInstanceState, not
        // from the intent.
        if (savedInstanceState == null) {
            sleepAssessment = getIntent().getParcelableExtra(KEY_SLEEP_ASSESS);
            durationMinutes = sleepAssessment.getEndValue() / 60;
            LogUtil.logDebug(TAG, "length:" + durationMinutes);
        } else {
            sleepAssessment = savedInstanceState.getParcelable(KEY_SLEEP_ASSESS);
            if (sleepAssessment != null) {
                durationMinutes = sleepAssessment.getEndValue() / 60;
                LogUtil.logDebug(TAG, "length:" + durationMinutes);
            }
        }
        loading = true;
        hasScore = true;

        setContentView(R.layout.activity_sleep_record);

        loadTask = new SleepRecordLoadTask(this);
        loadTask.execute();

        // Every callback, success or error, calls onRequestFinished, so the dialog closes once
        // both requests have reported back.
        loadSleepData(false);

        // loadBreathData also shows the dialog and recreates both adapters, whichever branch it
        // takes.
        loadBreathData(false);
        showProgressDialog(getString(R.string.loading));
        // Cancelling the dialog drops the requests still in flight and asks again with the refresh
        // flag set; breath data is asked for again only while hasScore is true.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (sleepRequest != null) {
                    sleepRequest.cancel(true);
                }
                if (breathRequest != null) {
                    breathRequest.cancel(true);
                }
                loadSleepData(true);
                if (hasScore) {
                    loadBreathData(true);
                }
            }
        });
        tipAdapter = new NumberedListAdapter(context);
        suggestionAdapter = new NumberedListAdapter(context);
        suggestionAdapter.setItems(suggestionList);
    }


    private void loadSleepData(boolean isRefresh) {
        // Passes the assessment's object id and the caller's refresh flag. The callbacks store the
        // model and draw it.
        sleepRequest = SleepDataService.getInstance().loadSleepData(sleepAssessment.getObjectId(), true, isRefresh, new SleepDataService.SleepListLoadListener() {
            @Override
            protected void onSucceed(SleepDataListModel model) {
                onRequestFinished();
                sleepData = model;
                handleSleepData(sleepData);
                LogUtil.logDebug(TAG, "load sleep data succeed!");
            }

            @Override
            protected void onError(int errorCode) {
                onRequestFinished();
                LogUtil.logDebug(TAG, "load sleep data fail!");
            }

        });
    }

    private void loadBreathData(boolean finished) {
        // A negative AHI (the -1 no-data value) sends no request. hasScore turns false and this
        // slot is counted as finished straight away, so the dialog still closes after the sleep
        // request alone.
        if (sleepAssessment.getAhi() > -1) {
            breathRequest = SleepDataService.getInstance().loadBreathEvents(sleepAssessment.getObjectId(), true, finished, new SleepDataService.BreathEventLoadListener() {
                @Override
                protected void onSucceed(BreathEventListModel model) {
                    onRequestFinished();
                    breathData = model;
                    handleBreathData(breathData);
                    LogUtil.logDebug(TAG, "load breath data succeed!");
                }

                @Override
                protected void onError(int errorCode) {
                    onRequestFinished();
                    LogUtil.logDebug(TAG, "load breath data fail!");
                }
            });
        } else {
            hasScore = false;
            onRequestFinished();
        }
        showProgressDialog(getString(R.string.loading));
        tipAdapter = new NumberedListAdapter(context);
        suggestionAdapter = new NumberedListAdapter(context);
        suggestionAdapter.setItems(suggestionList);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        // Looks up every view the later hooks use, so it has to run before initViews and
        // onPostViewsInit.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scoreText = (TextView) findViewById(R.id.score_text);

        sleepChartContainer = (FrameLayout) findViewById(R.id.chart_container);

        hoursText = (TextView) findViewById(R.id.hours_text);
        minutesText = (TextView) findViewById(R.id.minutes_text);
        startTimeText = (TextView) findViewById(R.id.start_time_text);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        startTimeLabel = (TextView) findViewById(R.id.label_start_time);
        midTimeLabel1 = (TextView) findViewById(R.id.label_mid_time_1);
        midTimeLabel2 = (TextView) findViewById(R.id.label_mid_time_2);
        endTimeLabel = (TextView) findViewById(R.id.label_end_time);

        wakeTimesLabel = (TextView) findViewById(R.id.wake_times);
        apneaCountText = (TextView) findViewById(R.id.apnea_count);

        breathChartContainer = (FrameLayout) findViewById(R.id.breath_chart_container);

        indexValueText = (TextView) findViewById(R.id.index_value);

        scoreDescText = (TextView) findViewById(R.id.score_desc);

        wakeRatioText = (TextView) findViewById(R.id.wake_ratio);
        lightRatioText = (TextView) findViewById(R.id.light_ratio);
        remRatioText = (TextView) findViewById(R.id.rem_ratio);
        deepRatioText = (TextView) findViewById(R.id.deep_ratio);

        noDataTitle = (TextView) findViewById(R.id.no_data_title);
        noDataHint = (TextView) findViewById(R.id.no_data_hint);

        tipLayout = (TextView) findViewById(R.id.tip_layout);
        adviceLayout = (LinearLayout) findViewById(R.id.suggestion_layout);

        sleepDetailButton = (Button) findViewById(R.id.sleep_detail);
        breathDetailButton = (Button) findViewById(R.id.breath_detail);

        helpIcon1 = (ImageView) findViewById(R.id.help_icon_1);
        helpIcon2 = (ImageView) findViewById(R.id.help_icon_2);
        helpIcon3 = (ImageView) findViewById(R.id.help_icon_3);
    }

    @Override
    protected void onPostViewsInit() {
        // Back returns to MainActivity with the refresh flag and the sleep tab selected, then
        // closes this screen.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra(MainActivity.KEY_REFRESH_DATA, true);
                intent.putExtra(MainActivity.KEY_SHOW_TAB, MainActivity.TAB_SLEEP);
                startActivity(intent);
                finish();
            }
        });
        sleepDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when sleep data has loaded and holds at least one entry, because
                // detailBean reads the first one.
                if (sleepData != null && sleepData.getSleepDataList().size() != 0) {
                    Intent intent = new Intent(context, SleepDetailActivity.class);
                    intent.putExtra("bean", detailBean());
                    startActivity(intent);
                }
            }

        });
        breathDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // breathData stays null until the breath request succeeds. The detail screen shows
                // the waveform around the night's first breath event.
                if (breathData != null && breathData.getBreathEventList().size() != 0
                        && breathData.getBreathEventList().get(0).eventList.length != 0) {
                    Intent intent = new Intent(context, BreathDetailActivity.class);
                    intent.putExtra("bean", detailBean());
                    // Passes the first event of the first entry, converted by breathInfo.
                    intent.putExtra("breath", breathInfo(breathData.getBreathEventList().get(0).eventList[0]));
                    startActivity(intent);
                }
            }
        });
        // Help icons 1 to 3 send types 0, 1 and 2, which SMActivity maps to sleep quality, apnea
        // and sleep stages.
        helpIcon1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SMActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        helpIcon2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SMActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        helpIcon3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SMActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        // The assessment lines (AHI band, BMI) and the advice open in dialogs from these two panels.
        tipLayout.setOnClickListener(new SleepRecordDialogListener(this));
        adviceLayout.setOnClickListener(new SleepRecordTipDialogListener(this));
    }

    @Override
    protected void initViews() {
        // start time as yyMMddHHmm
        long date = Long.valueOf(sleepAssessment.getStartText()) / 100;
        // For 2403152330 the day is 240315 % 100 = 15.
        long day = date / 10000 % 100;
        wakeTimesLabel.setText(String.format("%d日睡眠得分", day));
        scoreText.setText(String.format("%d", sleepAssessment.getScore()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // An AHI of -1 shows the no-data texts and hides the breath strip, the assessment lines,
        // the AHI value, the advice and the sleep detail button.
        if (sleepAssessment.getAhi() == -1) {
            noDataTitle.setVisibility(View.VISIBLE);
            noDataHint.setVisibility(View.VISIBLE);
            breathChartContainer.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            indexValueText.setVisibility(View.GONE);
            adviceLayout.setVisibility(View.GONE);
            sleepDetailButton.setVisibility(View.GONE);
        }

        // Still formatted when hidden; for example, 12.36 shows as 12.4.
        indexValueText.setText(String.format("%.1f", sleepAssessment.getAhi()));
        adviceBuilder = new StringBuilder();
        adviceBuilder.append("注意改善睡眠质量，");
        // Hour of falling asleep: 2403152330 / 100 % 100 = 23. Any hour from 23 through 2 adds the
        // advice to sleep before 11.
        long h = date / 100 % 100;
        if (h >= 23 || h <= 2) {
            adviceBuilder.append("11点前入睡，");
        }
        // getEndValue() counts seconds, so anything under 25200 means less than 7 hours.
        if (sleepAssessment.getEndValue() < 7 * 3600) {
            adviceBuilder.append("保证7小时以上的睡眠时间，");
        }
        // The advice always opens and closes with the same fixed lines; only the two middle lines
        // depend on bedtime and length.
        adviceBuilder.append("睡前几小时控制饮食，不要食用不易消化、太过油腻的食品，睡前避免剧烈运动，禁烟酒，调解压力，创造安静舒适的睡眠环境");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever onCreate started and removes this screen from EventCentre.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (sleepRequest != null) {
            sleepRequest.cancel(true);
        }
        if (breathRequest != null) {
            breathRequest.cancel(true);
        }
        EventCentre.getInstance().removeHandler(this);
    }

    @Override
    public boolean onEvent(BtMessage event) {
        super.onEvent(event);

        // Code 1018 carries ErrorInfo and is the only code answered with true. Code 1022 carries
        // sensor data and also counts as a finished request.
        switch (event.getCode()) {
            case 1018: {
                handleWebError((ErrorInfo) event);
                return true;
            }

            case 1022: {
                handleSensorData((WebSensorDataEvent) event);
                onRequestFinished();
                return false;
            }
        }

        return false;
    }

    private void handleWebError(ErrorInfo event) {
        LogUtil.logDebug(TAG, "ACTION_WEB_ERROR");
        // Closes the dialog at once, whatever the request counter says.
        dismissProgressDialog();
        showToast(getResources().getString(R.string.network_unavailable));
        LogUtil.logDebug(TAG, String.format("web error, type is %d, error code is %d, error is %s", event.getStatus(), event.getCode2(), event.getError()));
    }

    // dismisses the progress dialog once both requests have finished
    private void onRequestFinished() {
        // The second call closes the dialog and resets the count to 0, so a later refresh round
        // starts again from zero.
        pendingRequests++;
        if (pendingRequests >= 2) {
            pendingRequests = 0;
            dismissProgressDialog();
        }
    }

    /**
     * Runs for event 1022. The averages are computed locally, and then onSensorDataReady runs.
     */
    private void handleSensorData(WebSensorDataEvent event) {
        LogUtil.logDebug(TAG, "onReceiveSensorData" + event.toString());
        float humAvg = 0;
        float tempAvg = 0;
        int totalCount = 0;
        // Humidity and temperature are summed over every environment point of every stage, then
        // divided by the total point count.
        for (SleepStage data : event.sensorStages) {
            totalCount += data.envPoints.size();
            for (EnvPoint envPoint : data.envPoints) {
                humAvg += envPoint.humidity;
                tempAvg += envPoint.temperature;
            }
        }

        // Each mean is rounded to one decimal: 45.67 becomes 456.7, then 457, then 45.7.
        humAvg /= totalCount;
        humAvg *= 10;
        humAvg = Math.round(humAvg);
        humAvg /= 10;
        tempAvg /= totalCount;
        tempAvg *= 10;
        tempAvg = Math.round(tempAvg);
        tempAvg /= 10;

        onSensorDataReady();
    }

    private void onSensorDataReady() {
    }

    /**
     * Called from the sleep request's success callback with the loaded model.
     */
    void handleSleepData(SleepDataListModel event) {
        LogUtil.logDebug(TAG, "onReceiveSleepData: " + event.toString());
        // An empty list leaves the chart, the durations and the times untouched.
        if (event.getSleepDataList().size() != 0) {
            // start time as yyMMddHHmm
            long date = Long.valueOf(sleepAssessment.getStartText()) / 100;

            final SimpleDateFormat formatter1 = new SimpleDateFormat("yyMMddHHmm", Locale.getDefault());
            final SleepData data = event.getSleepDataList().get(0);
            // cnt is total minutes, so 437 gives 7 hours and 17 minutes.
            final int hour = data.cnt / 60;
            final int mins = data.cnt % 60;

            SleepChartManager sleepChart = new SleepChartManager(context);
            // The chart starts at the yyMMddHHmm time, shows a cursor and ignores touches.
            sleepChart.getChart().setStartTime(date);
            ((BarChart) sleepChart.getChart()).setShowCursor(true);
            sleepChart.getChartView().setOnTouchable(false);
            sleepChart.setData(data.data);
            sleepChartContainer.addView(sleepChart.getChartView());

            hoursText.setText(String.format("%d", hour));
            minutesText.setText(String.format("%d", mins));

            // getStartMillis() is the night's start in epoch milliseconds.
            long begin = sleepAssessment.getStartMillis();
            // data.end is seconds after the start. The two inner labels fall at one third and two
            // thirds of the span; for example, 21:00 to 06:00 gives 00:00 and 03:00.
            long end = begin + 1000 * data.end;
            Date beginDate = new Date(begin);
            Date endDate = new Date(end);
            Date beginDate1 = new Date(begin + (end - begin) / 3);
            Date endDate1 = new Date(begin + 2 * (end - begin) / 3);

            // Each time is formatted to a yyMMddHHmm number and then handed to
            // TimeFormatUtil.formatTime.
            startTimeText.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(beginDate))));
            startTimeLabel.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(beginDate))));
            endTimeLabel.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(endDate))));
            endTimeText.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(endDate))));
            midTimeLabel1.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(beginDate1))));
            midTimeLabel2.setText(TimeFormatUtil.formatTime(Long.valueOf(formatter1.format(endDate1))));

            byte[] sleepDataList = data.data;
            // Without stage samples, the ratio texts keep their layout values.
            if (sleepDataList == null || sleepDataList.length == 0) {
                return;
            }
            float lightRatio;
            float deepRatio;
            float remRatio;
            // share of each sleep state; state 1 is not counted
            float[] results = new float[4];
            // Counts each state from 0 to 4. State 0 goes to results[0], and states 2, 3 and 4 go
            // to results[1] to results[3]. Each share is rounded to two decimals.
            for (byte state = 0; state < 5; state++) {
                float count = 0;
                for (byte aData : sleepDataList) {
                    if (aData == state) {
                        count++;
                    }
                }
                if (state > 1) {
                    results[state - 1] = Math.round(count / sleepDataList.length * 100) / 100f;
                } else if (state == 0) {
                    results[state] = Math.round(count / sleepDataList.length * 100) / 100f;
                }
            }

            final float sum;
            sum = results[0] + results[1] + results[2] + results[3];
            // The shares are rescaled so that states 0, 2, 3 and 4 together make 100. Example: 10
            // samples with 2, 1, 4, 2 and 1 of states 0 to 4 give 0.2, 0.4, 0.2 and 0.1, with a
            // sum of 0.9, so light is 44, REM 22 and deep 11.
            lightRatio = 100 * results[1] / sum;
            remRatio = 100 * results[2] / sum;
            deepRatio = 100 * results[3] / sum;
            int light = (int) (lightRatio);
            int rem = (int) (remRatio);
            int deep = (int) (deepRatio);

            // Wake takes the remainder, 100 - 77 = 23 in the example, so the four texts always add
            // up to 100.
            wakeRatioText.setText((100 - light - rem - deep) + "%");
            lightRatioText.setText(light + "%");
            remRatioText.setText(rem + "%");
            deepRatioText.setText(deep + "%");
        }


    }


    /**
     * Called from the breath request's success callback; a null model changes nothing.
     */
    void handleBreathData(BreathEventListModel event) {
        if (event != null) {
            LogUtil.logDebug(TAG, "onReceiveBreathEvent: " + event.toString());
            if (event.getBreathEventList().size() != 0) {
                // Only the first list entry is used: its total goes to the count text, and each of
                // its events becomes a 1 dp marker.
                final BreathEvent eventData = event.getBreathEventList().get(0);
                LogUtil.logDebug(TAG, "onReceiveBreathEvent eventTotal:" + eventData.eventTotal);
                apneaCountText.setText(String.format("%d", eventData.eventTotal));

                for (com.mitetro.mplus.protocol.BreathEvent breathEvents : eventData.eventList) {
                    // With zero minutes there is no span to place markers on, and the margin would
                    // divide by zero.
                    if (durationMinutes == 0) {
                        break;
                    }
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.apnea_point);
                    lineWidthPx = dpToPx(1.0f);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidthPx, FrameLayout.LayoutParams.MATCH_PARENT);
                    // Read when each marker is placed, so it is whatever width the container has
                    // been laid out to by then.
                    containerWidth = breathChartContainer.getWidth();
                    // The left margin scales the event start, in seconds, across the night. Width
                    // 1000 px, a 3 px line, 480 minutes and a start of 14400 s give 14400 * 997 /
                    // 28800 = 498 px. The product is taken first, in int arithmetic.
                    params.setMargins(breathEvents.start * (containerWidth - lineWidthPx) / (durationMinutes * 60), 0, 0, 0);
                    imageView.setLayoutParams(params);
                    breathChartContainer.addView(imageView);
                }
                LogUtil.logDebug(TAG, "width:" + containerWidth);
            } else {
                // No entries shows an apnea count of 0 and adds no markers.
                apneaCountText.setText("0");
            }
        }
    }

    /**
     * The night as the detail screens read it: sleep id, start as a yyMMddHHmm number, total
     * minutes and stage samples.
     */
    private DayHistoryBean detailBean() {
        DayHistoryBean bean = new DayHistoryBean();
        bean.setSleepId(sleepAssessment.getObjectId());
        bean.setDate(Long.valueOf(sleepAssessment.getStartText()) / 100);
        // Without loaded sleep data the bean carries only the id and the date.
        if (sleepData != null && sleepData.getSleepDataList().size() != 0) {
            SleepData data = sleepData.getSleepDataList().get(0);
            bean.setSleepMinutes(data.cnt);
            bean.setExtraData(data.data);
        }
        return bean;
    }

    /**
     * Event start and end are seconds from the start of the night; the breath file holds one
     * sample per second, so they are also the sample indexes.
     */
    private BreathInfo breathInfo(com.mitetro.mplus.protocol.BreathEvent event) {
        BreathInfo info = new BreathInfo();
        // start is in seconds, so it is scaled to milliseconds before being added to the night's
        // start; the long literal keeps the product out of int range.
        info.startTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(new Date(sleepAssessment.getStartMillis() + event.start * 1000L));
        // An event from 300 to 318 s gives a duration of 18 and indexes 300 and 318.
        info.duration = event.end - event.start;
        info.startIndex = event.start;
        info.endIndex = event.end;
        return info;
    }

    public int dpToPx(float dp) {
        // Adds 0.5 to round to the nearest pixel: 1 dp at density 2.75 gives 3 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logDebug(TAG, "onSaveInstanceState");
        // Only the assessment is saved; onCreate always requests the loaded data again after
        // recreation.
        outState.putParcelable(KEY_SLEEP_ASSESS, sleepAssessment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.logDebug(TAG, "onRestoreInstanceState");
    }
}
