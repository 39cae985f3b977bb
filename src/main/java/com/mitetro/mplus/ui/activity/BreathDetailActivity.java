/*
 * Shows one breath record. The day record and breath info arrive as intent extras. The toolbar
 * gets the record's date, the start and end times are filled in, and a progress dialog stays up
 * while the breath log upload is requested. Code 1024 messages from EventCentre bring the data:
 * each non-empty packet is kept in breathEvent and starts a BreathLoadTask. The handler is removed
 * in onDestroy.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtPackageMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.model.DayHistoryBean;
import com.mitetro.mplus.service.SleepDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BreathDetailActivity extends BaseActivity implements EventHandler {

    /**
     * Set from the "bean" extra in initViews; its date builds the toolbar title and its sleep id
     * is sent with the upload request.
     */
    private DayHistoryBean breathRecord;
    private Toolbar toolbar;
    ImageView iconView;//图标
    BtPackageMsg breathEvent;
    BreathInfo breathInfo;
    float[] waveformBuffer;
    FrameLayout chartContainer;
    float[] samples;
    TextView startTimeText;
    TextView endTimeText;
    FrameLayout.LayoutParams centerParams;
    FrameLayout.LayoutParams rightParams;
    FrameLayout.LayoutParams leftParams;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // 调用父类的默认实现。 必须有。
        setContentView(2130968608);
        // Listening for code 1024 starts before the upload request, so a reply raised while the
        // request runs still reaches onEvent.
        registerEventListeners();
        // Needs breathRecord to be set by initViews already; if it is still null this line throws
        // NullPointerException.
        SleepDataManager.getInstance().uploadBreathLog(this.breathRecord.getSleepId());
    }

    @Override
    protected void registerEventListeners() {
        EventCentre.getInstance().addHandler(1024, this);
    }

    @Override
    protected void findProgressViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.iconView = (ImageView) findViewById(R.id.chart_icon);
        this.chartContainer = (FrameLayout) findViewById(R.id.chart_container);
        this.startTimeText = (TextView) findViewById(R.id.start_time);
        this.endTimeText = (TextView) findViewById(R.id.end_time);
    }

    @Override
    protected void initViews() {
        //把传过来的breathRecord对象由parcelable接口转换为DayHistoryBean实体类。
        this.breathRecord = (DayHistoryBean) getIntent().getParcelableExtra("bean");
        //把传过来的breathInfo对象由parcelable接口转换为BreathInfo实体类。
        this.breathInfo = (BreathInfo) getIntent().getParcelableExtra("breath");
        long dd = this.breathRecord.getDate();
        // The date is read as decimal digit pairs. The year is the pair just above the lowest
        // eight digits, the month the pair above the lowest six and the day the pair above the
        // lowest four; the lowest four digits are ignored. Values are not zero-padded, so a month
        // of 5 shows as "5".
        this.toolbar.setTitle("20" + ((dd / 100000000) % 100) +
                "年" + ((dd / 1000000) % 100) +
                "月" + ((dd / 10000) % 100) +
                "日");
        try {
            this.startTimeText.setText(this.breathInfo.startTime);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // End time is start plus duration seconds, formatted as time of day only, so
            // "23:30:00" with 3600 gives "00:30:00". The start text is set before parsing, so a
            // start string that fails to parse leaves the end text unset.
            long time = format.parse(this.breathInfo.startTime).getTime() + (this.breathInfo.duration * 1000);
            this.endTimeText.setText(format.format(new Date(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        showProgressDialog(getString(2131165315));
        // The cancel listener is attached only when showProgressDialog actually produced a dialog.
        if (this.progressDialog != null) {
            this.progressDialog.setOnCancelListener(new BreathDetailCancelListener(this));
        }
    }

    @Override
    protected void onPostViewsInit() {
        this.toolbar.setNavigationOnClickListener(new BreathDetailCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCentre.getInstance().removeHandler(this);
    }

    @Override
    public boolean onEvent(BtMessage event) {
        switch (event.getCode()) {
            case 1024:
                handleBreathEvent((BtPackageMsg) event);
                // Always returns false, including for the code it handles.
                return false;
            default:
                return false;
        }
    }

    private void handleBreathEvent(final BtPackageMsg event) {
        // Null or zero-count packets are dropped. Each accepted packet replaces breathEvent and
        // starts a new BreathLoadTask.
        if (event != null && event.getCount() != 0) {
            this.breathEvent = event;
            new BreathLoadTask(this).execute(new Void[0]);
        }
    }
}
