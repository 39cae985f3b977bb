/*
 * Runs the live screen of a sleep assessment: it shows a waveform chart and temperature and
 * humidity readings, drives SleepDataManager from the activity lifecycle, and reacts to numbered
 * events delivered by EventCentre to onEvent. onCreate restores the last shown readings from the
 * "sensor" preferences, creates the wake lock and registers this activity for events. onResume
 * takes the wake lock, shows the current user's avatar and name, and then either starts real-time
 * data or asks for a new sleep session. Event replies dismiss progress dialogs, set SleepSession
 * flags, feed bytes to the chart or finish the screen. onPause undoes the resume work and saves
 * the readings, and onDestroy removes the event handler.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.bt.event.BtBytesMsg;
import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtFloatPairMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtPacketMsg;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.event.message.ObjectStartInfo;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.chart.ChartFactory;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.ui.widget.RealtimeChart;
import com.mitetro.mplus.util.LogUtil;

/**
 * Live waveform and temperature/humidity screen for a sleep assessment. It reacts to device and
 * session events through onEvent.
 */
public class RealTimeActivity extends BaseRestoreActivity implements View.OnClickListener, EventHandler {

    private static final String TAG = "RealTimeActivity";
    /**
     * Created once in onCreate, acquired on every onResume and released in onPause, so the screen
     * stays dim-lit only while this activity is in front.
     */
    private PowerManager.WakeLock wakeLock;

    private Toolbar toolbar;
    private FrameLayout chartContainer;
    private RealtimeChart waveformView;
    private TextView temperatureText;
    private TextView humidityText;
    private Button sleepButton;

    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView titleText;

    /**
     * Set by the sleep button. Once true, checkSleepState returns at once, so neither a later
     * resume nor a successful 204 event starts monitoring or a new session again.
     */
    private boolean closeRequested = false;
    private Dialog errorDialog;
    /**
     * Filled from the 1019 event. It is read only by the 205 handler for status code 4, and it
     * stays null if that event never arrives, which skips the upload there.
     */
    private String sleepId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        this.setContentView(R.layout.activity_realtime);
        // loadEnvironmentCache writes into temperatureText and humidityText, so those views must
        // already be bound when this runs.
        loadEnvironmentCache();
        initWakeLock();
        registerEventListeners();
    }

    @Override
    protected void findProgressViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        sleepButton = (Button) this.findViewById(R.id.btn_sleep);
        chartContainer = (FrameLayout) this.findViewById(R.id.container_chart);
        humidityText = (TextView) this.findViewById(R.id.text_humidity);
        temperatureText = (TextView) this.findViewById(R.id.text_temperature);
        avatarImage = (CircleImageView) this.findViewById(R.id.image_avatar);
        titleText = (TextView) toolbar.findViewById(R.id.textView_title_toolbar);
        nameText = (TextView) this.findViewById(R.id.text_name);
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.title_realtime_data));
        // waveformView stays null until this point; onPause checks for null, but the event
        // handlers for 203, 211 and 221 call it directly.
        waveformView = ChartFactory.getInstance(context).createWidget();
        chartContainer.addView(waveformView.getChart(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here. SCREEN_DIM_WAKE_LOCK keeps the screen on at low
        // brightness while it is held.
        wakeLock = pm.newWakeLock(pm.SCREEN_DIM_WAKE_LOCK, "My Tag");
    }

    @Override
    protected void onPostViewsInit() {
        sleepButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new RealTimeFinishClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG, "onResume");

        // Acquired on each resume. onPause turns off reference counting before it releases the
        // lock, so one release frees it however many times it was acquired.
        wakeLock.acquire();
        updateUserInfo();

        checkSleepState();
    }

    private void checkSleepState() {

        // Stops a resume, or the 204 success handler, from restarting the session after the user
        // has pressed the sleep button.
        if (closeRequested) return;

        // While assessing, only the real-time side is started. Otherwise startSleep is requested
        // behind a non-cancelable dialog, and a 204 event with status code 0 calls this method again.
        if (SleepDataManager.getInstance().isAssessing()) {
            startRealTimeData();
        }
        else {
            LogUtil.logDebug(TAG, "attempt start sleep");
            showProgressDialog("等待数据连接");
            progressDialog.setCancelable(false);
            SleepDataManager.getInstance().startSleep();
        }
    }

    private void startRealTimeData() {
        // Monitoring is started only when it is not already running. The progress dialog appears
        // only while the device is not connected, and the 202 success handler dismisses it.
        if (!SleepDataManager.getInstance().isMonitoring()) {
            LogUtil.logDebug(TAG, "attempt start real time data");
            SleepDataManager.getInstance().startMonitoring();
            if (!isDeviceConnected()) showProgressDialog("等待数据连接");
        }
        // Collecting is checked apart from monitoring, because onPause stops monitoring but leaves
        // collecting running; on resume usually only monitoring needs restarting.
        if (!SleepDataManager.getInstance().isCollecting()) {
            LogUtil.logDebug(TAG, "attempt start sensor check");
            SleepDataManager.getInstance().startCollecting();
        }
        // sendPause is sent on every call, even when monitoring and collecting were both already
        // running.
        SleepDataManager.getInstance().sendPause();
    }

    private void updateUserInfo() {
        UserModel model = UserLab.getInstance().currentUserModel();
        if (model != null) {

            String imageData = model.getImageData();
            if (!TextUtils.isEmpty(imageData)) {
                // The first 22 characters of the stored string are dropped before Base64 decoding.
                // A string shorter than that throws StringIndexOutOfBoundsException, and invalid
                // Base64 throws IllegalArgumentException.
                byte[] imageBytes = Base64.decode(imageData.substring(22), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a decodable image, and the
                // avatar is then cleared.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                avatarImage.setImageBitmap(bitmap);
            }

            // The email is shown when the name is null or empty. With no current user, both views
            // keep their previous contents.
            if (!TextUtils.isEmpty(model.getName())) {
                nameText.setText(model.getName());
            }
            else {
                nameText.setText(model.getEmail());
            }
        }
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        //register handlers for bluetooth, device, sensor and sleep session events
        EventCentre.getInstance().addHandler(1009, this);
        // Each code added here is sent to onEvent, whose switch picks the handling. The order of
        // these calls does not matter to that switch.
        EventCentre.getInstance().addHandler(205, this);
        EventCentre.getInstance().addHandler(221, this);
        EventCentre.getInstance().addHandler(220, this);
        EventCentre.getInstance().addHandler(219, this);
        EventCentre.getInstance().addHandler(203, this);
        EventCentre.getInstance().addHandler(204, this);
        EventCentre.getInstance().addHandler(202, this);
        EventCentre.getInstance().addHandler(201, this);
        EventCentre.getInstance().addHandler(211, this);
        EventCentre.getInstance().addHandler(212, this);
        EventCentre.getInstance().addHandler(213, this);
        EventCentre.getInstance().addHandler(1018, this);
        EventCentre.getInstance().addHandler(1017, this);
        EventCentre.getInstance().addHandler(1016, this);
        EventCentre.getInstance().addHandler(1022, this);
        EventCentre.getInstance().addHandler(1021, this);
        EventCentre.getInstance().addHandler(1019, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //stop real time data
        LogUtil.logDebug(TAG, "onPause");

        // Turning off reference counting before release means a single release drops the lock even
        // after several acquire calls.
        if (wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }

        // Only monitoring is stopped. Collecting keeps running while the activity is paused.
        if (SleepDataManager.getInstance().isMonitoring()) {
            LogUtil.logDebug(TAG, "attempt stop real time data");
            SleepDataManager.getInstance().stopMonitoring();
        }

        if (waveformView != null) {
            waveformView.stopRefresh();
        }
        // Saves whatever text is shown, including the units added by the 213 handler, so the next
        // onCreate shows the same strings.
        saveEnvironmentCache();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addHandler calls in registerEventListeners.
        EventCentre.getInstance().removeHandler(this);
        // Dismisses the last dialog built by showDialog, or receives null if none was shown.
        dismissDialog(errorDialog);
    }

    //load temperature, humidity
    private void loadEnvironmentCache() {

        LogUtil.logDebug(TAG, "get environment cache");
        // Both methods use the private "sensor" file with the keys "temp" and "hum". The
        // empty-string defaults leave the views blank on first launch.
        SharedPreferences sharedPreferences = getSharedPreferences("sensor", Context.MODE_PRIVATE);
        temperatureText.setText(sharedPreferences.getString("temp", ""));
        humidityText.setText(sharedPreferences.getString("hum", ""));
    }

    //save temperature, humidity
    private void saveEnvironmentCache() {
        LogUtil.logDebug(TAG, "set environment cache");
        SharedPreferences sharedPreferences = getSharedPreferences("sensor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editProfile = sharedPreferences.edit();
        editProfile.putString("temp", temperatureText.getText().toString());
        editProfile.putString("hum", humidityText.getText().toString());
        // commit writes synchronously on the calling (main) thread, and its boolean result is
        // ignored.
        editProfile.commit();
    }

    //stop sensor check, stop sleep assessment, stop real time data
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sleep:
                // While assessing, the status request and both stops are sent and a non-cancelable
                // dialog is shown. The screen then stays until the 205 handler finishes it or
                // dismisses the dialog.
                if (SleepDataManager.getInstance().isAssessing()) {
                    LogUtil.logDebug(TAG, "attempt close sleep");
                    SleepDataManager.getInstance().requestDeviceStatus();
                    SleepDataManager.getInstance().stopCollecting();
                    SleepDataManager.getInstance().stopMonitoring();
                    showProgressDialog("正在处理睡眠数据");
                    progressDialog.setCancelable(false);
                }

                // Set even when no assessment is running, so later resumes and 204 events no
                // longer start a session from this screen.
                closeRequested = true;
                break;
        }
    }

    //handle event messgae
    @Override
    public boolean onEvent(BtMessage msg) {
        // Only 218 and 1018 return true; every other code, handled or not, falls through to return
        // false.
        switch (msg.getCode()) {
            case 202:
                // Status 0 marks real-time data as started and dismisses the waiting dialog. Any
                // other status shows a toast and closes the screen.
                if (((BtCodeMsg) msg).getStatusCode() == 0) {
                    SleepSession.getInstance().setRealtimeStart(true);
                    LogUtil.logDebug(TAG, "D_to_C_Open_RealTime succeed!!");
                    dismissProgressDialog();
                } else {
                    LogUtil.logDebug(TAG, "D_to_C_Open_RealTime failed!!");
                    showToast("打开实时波形失败，请重试");
                    finish();
                }
                break;
            case 204:
                if (((BtCodeMsg) msg).getStatusCode() == 0) {
                    // Runs checkSleepState again: if SleepDataManager now reports assessing,
                    // real-time data starts; otherwise startSleep is requested once more.
                    // closeRequested blocks both. The sleepStart flag is set afterwards.
                    checkSleepState();
                    SleepSession.getInstance().setSleepStart(true);
                    LogUtil.logDebug(TAG, "D_to_C_Open_FixedTime succeed!!");
                } else {
                    LogUtil.logDebug(TAG, "D_to_C_Open_FixedTime failed!!");
                }
                break;
            case 205:
                // code below 3: closed, 3: close failed, 4: sleep too short to be recorded
                BtCodeMsg closeCodeMsg = (BtCodeMsg) msg;
                // The flag is true only for code 3 (close failed). Codes below 3 and code 4 leave
                // it false.
                SleepSession.getInstance().setSleepStart(closeCodeMsg.getStatusCode() == 3);
                // Any status code below 3, negatives included, counts as closed. Codes above 4 only
                // update the flag.
                if (closeCodeMsg.getStatusCode() < 3) {
                    LogUtil.logDebug(TAG, "D_to_C_Close_FixedTime succeed!!");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (closeCodeMsg.getStatusCode() == 3) {
                    dismissProgressDialog();
                    showToast("关闭睡眠检测失败，请重试");
                } else if (closeCodeMsg.getStatusCode() == 4) {
                    // With no session id from a 1019 event, the upload is skipped, and only the
                    // dialog is shown.
                    if (!TextUtils.isEmpty(sleepId)) {
                        LogUtil.logDebug(TAG, "delete sleep id" + sleepId);
                        SleepDataManager.getInstance().uploadSleepAssessment(sleepId);
                    }
                    dismissProgressDialog();
                    // showDialog also finishes the screen 2 seconds later.
                    showDialog("睡眠时长不足十分钟，本次睡眠将不会被记录");
                }

                break;
            case 218:
                // Device info is applied only when no connection attempt is in progress. The
                // method returns true in both cases.
                if (!isDeviceConnecting()) {
                    SleepSession.getInstance().applyDeviceInfo(((BtDeviceInfoMsg) msg));
                }
                return true;
            case 1001:
                BtConnectMsg connectMsg = (BtConnectMsg) msg;
                // Discovery is cancelled on every connection message. Any status other than
                // eConnected closes the screen.
                BtMonitor.getInstance().cancelDiscovery();
                if (connectMsg.getStatus() != ConnectionState.eConnected) {
                    LogUtil.logDebug(TAG, "device has disconnect!!");
                    finish();
                }
                break;
            case 1009:
                BtStateMsg stateMsg = (BtStateMsg) msg;
                if (stateMsg.getBtState() == AdapterState.eClosed) {
                    LogUtil.logDebug(TAG, "bluetooth has been closed, please open bluetooth and try again!!");
                    finish();
                }
                break;
            case 212:
                BtPacketMsg packetMsg = (BtPacketMsg) msg;
                break;
            case 1019:
                ObjectStartInfo sleepStartMsg = (ObjectStartInfo) msg;
                sleepId = sleepStartMsg.getObjectId();
                LogUtil.logDebug(TAG, "本次睡眠SleepId:" + sleepId);
                break;
            case 1018:
                ErrorInfo errorInfo = (ErrorInfo) msg;
                // Only errors with status 1019 clear the sleepStart flag and show the dialog;
                // other 1018 errors are ignored but still return true.
                if (errorInfo.getStatus() == 1019) {
                    SleepSession.getInstance().setSleepStart(false);
                    showDialog("无法创建睡眠监测会话，请保持手机网络通畅");
                    LogUtil.logError(TAG, "create sleep error:" + errorInfo.getError());
                }
                return true;
            case 220:
                if (((BtCodeMsg) msg).getStatusCode() == 0) {
                    // Status 0 shows a waiting dialog (cancelable by default) and marks breathing
                    // data as started.
                    showProgressDialog("正在等待数据");
                    SleepSession.getInstance().setBreathStart(true);
                    LogUtil.logDebug(TAG, "D_to_C_Open_RealTime succeed!!");
                } else {
                    LogUtil.logDebug(TAG, "D_to_C_Open_RealTime failed!!");
                }
                break;
            case 221:
                if (((BtCodeMsg) msg).getStatusCode() == 0) {
                    SleepSession.getInstance().setBreathStart(false);
                    LogUtil.logDebug(TAG, "D_to_C_Close_RealTime succeed!!");
                    // Chart refresh stops when status 0 comes back; on failure the chart keeps
                    // refreshing.
                    waveformView.stopRefresh();
                } else {
                    LogUtil.logDebug(TAG, "D_to_C_Close_RealTime failed!!");
                }
                break;
            case 203:
                if (((BtCodeMsg) msg).getStatusCode() == 0) {
                    LogUtil.logDebug(TAG, "D_to_C_Close_RealTime succeed!!");
                    SleepSession.getInstance().setRealtimeStart(false);
                    waveformView.stopRefresh();
                } else {
                    LogUtil.logDebug(TAG, "D_to_C_Close_RealTime failed!!");
                }
                break;
            case 211:
                BtBytesMsg bytesMsg = (BtBytesMsg) msg;
                // Each 211 message replaces the chart data and restarts refresh. Refresh is
                // stopped by 203, 221 or onPause.
                waveformView.setData(bytesMsg.getBytes());
                waveformView.startRefresh();
                break;
            case 213:
                BtFloatPairMsg pairMsg = (BtFloatPairMsg) msg;
                float temp = pairMsg.getFirst();
                // Rounds to one decimal place: for example 23.46 becomes 234.6, Math.round gives
                // 235, and 235 / 10f gives 23.5. The value is then shown with a unit, as in
                // "23.5℃".
                float tempValue = Math.round(temp * 10) / 10f;
                float hum = pairMsg.getSecond();
                float humValue = Math.round(hum * 10) / 10f;
                humidityText.setText(humValue + "%RH");
                temperatureText.setText(tempValue + "℃");
                break;
            default:
                break;
        }

        return false;
    }

    private void showDialog(String msg) {
        // The dialog cannot be dismissed by the user. Keeping it in errorDialog lets onDestroy
        // dismiss it. A second call replaces the reference without dismissing the earlier dialog.
        errorDialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.title_error))
                .setMessage(msg)
                .create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.show();
        // new Handler() binds to the calling thread's looper (the main thread here), so
        // FinishRunnable runs there after 2000 ms whether or not the dialog is still shown.
        new Handler().postDelayed(new FinishRunnable(this), 2000L);
    }
}
