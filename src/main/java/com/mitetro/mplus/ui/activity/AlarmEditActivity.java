/*
 * Edits one alarm's time and ringtone and sends the result to the device. The alarm arrives as the
 * "alarm" Parcelable extra; its row count holds the time as an HHmm number, decoded into two
 * cyclic wheels, and its column count picks the rest-day or workday title. Pressing save
 * re-encodes the wheels, stores the chosen ringtone name, shows a progress dialog and sends the
 * settings. The device's reply arrives as an event that closes the dialog and, on success, returns
 * the edited alarm to the caller. Ringtone names arrive as another event, and losing the
 * connection or adapter finishes the screen.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.wheeladap.view.WheelVerticalView;
import com.lx.wheeladap.view.adapter.ArrayWheelAdapter;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.AlarmSaveEvent;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtNamesMsg;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.fragment.OnValueSelectedListener;
import com.mitetro.mplus.ui.fragment.RingtonePickerFragment;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmEditActivity extends BaseRestoreActivity implements OnValueSelectedListener {

    /**
     * Number of rows each wheel shows at once; both wheels use the same value.
     */
    private final int visibleItemCount = 3;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView songNameView;
    private WheelVerticalView hourWheel;
    private WheelVerticalView minuteWheel;
    private RelativeLayout soundLayout;
    private TextView saveButton;

    ItemRecord alarm;
    List<String> soundNames;
    RingtonePickerFragment soundListPicker;
    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_alarm_edit);
        registerEventListeners();
        // Runs after the handlers are registered, so any reply events already have a receiver.
        SleepDataManager.getInstance().requestSync();
        LogUtil.logDebug("AlarmEditActivity", "onCreate");
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title);
        soundLayout = (RelativeLayout) findViewById(R.id.sound_layout);
        songNameView = (TextView) findViewById(R.id.song_name);
        rootLayout = (RelativeLayout) findViewById(R.id.content);
        titleView.setText(getResources().getString(R.string.hint_alarm_title));
        saveButton = (TextView) toolbar.findViewById(R.id.save_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("完成");
        hourWheel = (WheelVerticalView) findViewById(R.id.hours_wheel);
        minuteWheel = (WheelVerticalView) findViewById(R.id.minutes_wheel);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new AlarmEditLayoutListener(this));

        // May be null if the caller passed no alarm; showAlarm and saveAlarm then do nothing.
        alarm = getIntent().getParcelableExtra("alarm");
        // Labels run from 00 to 23; because the list starts at 0, a wheel index equals the hour it
        // shows, which showAlarm and getSelectedTime rely on.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(this, buildNumberList(24).toArray());
        adapter.setTextSize(45);
        adapter.setTextColor(Color.WHITE);
        hourWheel.setVisibleItems(visibleItemCount);
        hourWheel.setViewAdapter(adapter);
        hourWheel.setCyclic(true);

        // Same setup with 60 labels, 00 to 59, so the minute index equals the minute.
        adapter = new ArrayWheelAdapter<>(this, buildNumberList(60).toArray());
        adapter.setTextSize(45);
        adapter.setTextColor(Color.WHITE);
        minuteWheel.setVisibleItems(visibleItemCount);
        minuteWheel.setViewAdapter(adapter);
        minuteWheel.setCyclic(true);

        // Runs after both adapters are set, since it moves the wheels to the stored time.
        showAlarm();
    }

    @Override
    protected void registerEventListeners() {
        // 225 must carry an AlarmSaveEvent, 227 a BtNamesMsg, 1001 a BtConnectMsg and 1009 a
        // BtStateMsg, because onEvent casts each code to that type.
        EventCentre.getInstance().addHandler(225, this);
        EventCentre.getInstance().addHandler(227, this);
        EventCentre.getInstance().addHandler(1001, this);
        EventCentre.getInstance().addHandler(1009, this);
    }

    @Override
    public boolean onEvent(BtMessage msg) {
        // Returned as true for 225, 227 and unknown codes, and as false for 1001 and 1009.
        boolean result = true;
        switch (msg.getCode()) {
            case 227:
                BtNamesMsg namesMsg = (BtNamesMsg) msg;
                if (namesMsg != null) {
                    // Names are kept in soundNames even when the picker is not attached; only an
                    // attached picker is updated directly.
                    soundNames = namesMsg.getNames();
                    if (soundListPicker != null && soundListPicker.isAdded()) {
                        soundListPicker.setRings(soundNames);
                    }
                } else {
                    showToast("获取铃声列表失败");
                }
                break;
            case 1001:
                BtConnectMsg connectMsg = (BtConnectMsg) msg;
                if (connectMsg.getStatus() != ConnectionState.eConnected) {
                    // Any status other than eConnected closes the editor without saving or setting
                    // a result.
                    finish();
                }
                result = false;
                break;
            case 1009:
                BtStateMsg stateMsg = (BtStateMsg) msg;
                if (stateMsg.getBtState() == AdapterState.eClosed) {
                    finish();
                }
                result = false;
                break;
            case 225:
                AlarmSaveEvent event = (AlarmSaveEvent) msg;
                // The dialog opened by saveAlarm is closed whatever the result.
                dismissProgressDialog();
                // 0 is treated as success: the same alarm object, already edited, goes back under
                // the "alarm" key with RESULT_OK. Any other value only shows the failure toast and
                // keeps the screen open.
                if (event.getResult() == 0) {
                    Intent intent = new Intent();
                    Bundle sendBundle = new Bundle();
                    sendBundle.putParcelable("alarm", alarm);
                    intent.putExtras(sendBundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Decodes the row count as HHmm: 730 gives hour 730 / 100 = 7 and minute 730 % 100 = 30, so
     * the wheels move to indexes 7 and 30. A column count of 1 selects the rest-day title and any
     * other value the workday title. An empty title leaves the song label as the layout set it.
     */
    private void showAlarm() {
        if (alarm != null) {
            int hour = alarm.getRowCount() / 100;
            int min = alarm.getRowCount() % 100;
            LogUtil.logDebug("AlarmEditActivity", String.format(Locale.getDefault(), "hour is %d, min is %d", hour, min));
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(min);
            if (alarm.getColCount() == 1) {
                titleView.setText("休息日闹钟设定");
            } else {
                titleView.setText("工作日闹钟设定");
            }
            LogUtil.logDebug("AlarmEditActivity", String.format(Locale.getDefault(), "selected song is %s", alarm.getTitle()));
            if (!TextUtils.isEmpty(alarm.getTitle())) {
                songNameView.setText(alarm.getTitle());
            }
        }
    }

    /**
     * Edits the alarm in place before sending: the time comes from the wheels, selected is forced
     * to true, and the title is replaced only when the song label is non-empty. Nothing is shown
     * or sent when alarm is null. The reply is handled under code 225 in onEvent.
     */
    final void saveAlarm() {
        if (alarm != null) {
            alarm.setRowCount(getSelectedTime());
            alarm.setSelected(true);
            LogUtil.logDebug("AlarmEditActivity", "Save Time = " + alarm.getRowCount());
            String songName = songNameView.getText().toString().trim();
            if (!TextUtils.isEmpty(songName)) {
                alarm.setTitle(songName);
            }
            showProgressDialog("正在保存");
            LogUtil.logDebug("AlarmEditActivity", "alarmModel:" + alarm.toString());
            SleepDataManager.getInstance().sendSettings(alarm);
        }
    }

    // Encodes the wheel selection as an HHmm number.
    private int getSelectedTime() {
        int selectedHour = hourWheel.getCurrentItem();
        int selectedMinute = minuteWheel.getCurrentItem();
        // Padding each part to two digits keeps the minutes in the low two places. Hour 7 and
        // minute 5 give "0705", parsed as 705, which showAlarm decodes back to 7 and 5. Without
        // padding the string would be "75", which decodes as hour 0 and minute 75.
        String hourStr = selectedHour < 10 ? "0" + selectedHour : selectedHour + "";
        String minuteStr = selectedMinute < 10 ? "0" + selectedMinute : selectedMinute + "";

        return Integer.parseInt(hourStr + minuteStr);
    }

    /**
     * Returns null for a negative size and an empty list for 0; values under 10 get a leading
     * zero, so a size of 24 yields 00 to 23.
     */
    private List<String> buildNumberList(int size) {
        if (size < 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            String data;
            if (i < 10) {
                data = "0" + i;
            } else {
                data = i + "";
            }
            list.add(data);
        }
        return list;
    }

    @Override
    protected void onPostViewsInit() {
        // Click listeners are attached only here, after the views are bound.
        toolbar.setNavigationOnClickListener(new AlarmEditCloseListener(this));
        soundLayout.setOnClickListener(new AlarmEditRingListener(this));
        saveButton.setOnClickListener(new AlarmEditActionListener(this));
    }

    @Override
    public void onValueSelected(String name) {
        if (!TextUtils.isEmpty(name)) {
            songNameView.setText(name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventListeners so the four codes stop reaching this finished
        // activity.
        EventCentre.getInstance().removeHandler(this);
    }
}
