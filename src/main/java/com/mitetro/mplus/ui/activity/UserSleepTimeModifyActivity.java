/*
 * Edits the user's usual bedtime with two wheels, one for hours 0-23 and one for minutes 00-59.
 * The time is stored as a single integer, hour*100+minute. onCreate splits the user's value into
 * the starting wheel positions, and onSaveClicked joins the current wheel items back before saving
 * through HttpApiImpl.saveProfile. initViews fills the wheels and attaches a global layout
 * listener that holds this activity to contentLayout.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.wheeladap.view.WheelVerticalView;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;

/**
 *
 * <p>Description:用户采集信息==入睡时间</p>
 */
public class UserSleepTimeModifyActivity extends BaseUserModifyActivity {

    private WheelVerticalView hourWheel;
    private WheelVerticalView minuteWheel;
    LinearLayout wheelContainer;
    LinearLayout contentLayout;

    /**
     * These defaults give 20:00 when the user has no sleep time.
     */
    protected int initialHour = 20;
    protected int initialMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (user != null) {
            if (user.getSleepTime() != -1) {
                // -1 means unset. For example, 2230 splits into hour 22 and minute 30.
                initialHour = user.getSleepTime() / 100;
                initialMinute = user.getSleepTime() % 100;
            }
        }
        setContentView(2130968635);
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        hourWheel = (WheelVerticalView) findViewById(R.id.wvv_hour);
        minuteWheel = (WheelVerticalView) findViewById(R.id.wvv_minute);
        wheelContainer = (LinearLayout) findViewById(R.id.wheel_container);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void onSaveClicked() {
        // 显示加载进度对话框
        showProgressDialog(getString(2131165400));

        // Each wheel index equals its hour or minute, because the labels are filled from 0 upward.
        // For example, hour item 7 and minute item 5 give 705.
        int sleepTime = hourWheel.getCurrentItem() * 100 + minuteWheel.getCurrentItem();
        user.setSleepTime(sleepTime);
        // resultValue carries the same number as text, for example "705".
        resultValue = "" + sleepTime;
        HttpApiImpl.getInstance().saveProfile(user, new UserSleepTimeModifyResultCallback(this));
    }

    @Override
    protected void initViews() {
        titleView.setText(2131165469);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(2131165398);
        populateWheels();
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new UserSleepTimeLayoutListener(this));
    }

    private void populateWheels() {
        String[] hourLabels = new String[24];
        for (int i = 0; i < hourLabels.length; i++) {
            hourLabels[i] = "" + i;
        }

        String[] minuteLabels = new String[60];
        for (int i = 0; i < minuteLabels.length; i++) {
            // Minutes below 10 get a leading zero, so the labels read 00-09; hours are not padded.
            if (i < 10) {
                minuteLabels[i] = "0" + i;
            } else {
                minuteLabels[i] = "" + i;
            }
        }
        // The starting hour and minute are passed directly as wheel indexes.
        setupWheel(hourWheel, hourLabels, initialHour);
        setupWheel(minuteWheel, minuteLabels, initialMinute);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved values are the wheel indexes under "hour" and "minute", and they are restored
        // as indexes.
        outState.putInt("hour", hourWheel.getCurrentItem());
        outState.putInt("minute", minuteWheel.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        hourWheel.setCurrentItem(savedInstanceState.getInt("hour"));
        minuteWheel.setCurrentItem(savedInstanceState.getInt("minute"));
    }

    @Override
    public boolean onEvent(BtMessage tMsg) {
        return super.onEvent(tMsg);
    }
}
