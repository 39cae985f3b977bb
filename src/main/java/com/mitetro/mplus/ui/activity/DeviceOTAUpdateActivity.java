/*
 * Shows the progress of a device firmware update and reacts to Bluetooth events while it runs.
 * During view setup, updateDeviceStatus reads the shared SleepSession and picks the installing,
 * downloading or error display. It uses the package size, the stored progress in getSourceType and
 * the last update state in getLastResult. Afterwards onEvent keeps SleepSession current: progress
 * events store the value and redraw the bar, and update-state events store the state and switch to
 * installing or an error dialog. Adapter-closed or disconnect events close the screen unless the
 * stored state is 2, which the code treats as installing.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.app.AlertDialog;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.BtUpdateStateMsg;
import com.mitetro.mplus.bt.event.BtUploadProgressMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.ui.widget.RoundCornerProgressBar;
import com.mitetro.mplus.util.LogUtil;

public class DeviceOTAUpdateActivity extends BaseRestoreActivity {
    private RoundCornerProgressBar progressBar2;
    private TextView progressText;
    private Button updateButton;
    private TextView sizeText;
    private TextView stateText;
    private TextView titleText;
    private Toolbar toolbar;
    /**
     * Read only by updateDeviceStatus; the other methods call SleepSession.getInstance() directly,
     * so replacing this field in onRestoreInstanceState does not change what they read.
     */
    private SleepSession deviceStatus;
    /**
     * Most recent dialog from showErrorDialog; it stays null until one is shown and is handed to
     * dismissDialog in onDestroy.
     */
    private Dialog dialog;
    private static final String TAG = DeviceOTAUpdateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        this.setContentView(R.layout.activity_ota_update);
        registerEventListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        progressBar2 = (RoundCornerProgressBar) findViewById(R.id.progress_bar_2);
        progressText = (TextView) findViewById(R.id.pb_text);
        sizeText = (TextView) findViewById(R.id.update_size);
        titleText.setText("固件升级");
        updateButton = (Button) findViewById(R.id.ota_update);
        stateText = (TextView) findViewById(R.id.ota_status);

        deviceStatus = SleepSession.getInstance();
        // Runs last because it writes to the progress bar, texts and button looked up above.
        updateDeviceStatus();
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new OtaBackClickListener(this));
        updateButton.setOnClickListener(new OtaUpdateClickListener(this));
    }

    @Override
    protected void registerEventListeners() {
        // Each code subscribed here has a matching case in onEvent; onDestroy removes the whole
        // registration.
        EventCentre.getInstance().addHandler(1001, this);
        EventCentre.getInstance().addHandler(1009, this);
        EventCentre.getInstance().addHandler(230, this);
        EventCentre.getInstance().addHandler(229, this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void applyTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void updateDeviceStatus() {
        OtaInfoModel model = deviceStatus.getReportFile();
        if (model != null) {
            sizeText.setText("本次更新包大小：" + model.getTotalSize() + "MB");
        }
        // When isFlagged() is false, only the progress views are hidden; the button and state text
        // keep their layout values.
        if (!deviceStatus.isFlagged()) {
            progressBar2.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            return;
        }
        LogUtil.logDebug(TAG, "device status:" + deviceStatus.getLastResult());
        // Worked cases: progress 100 or state 2 gives the installing view; progress 45 with state
        // 0 shows a 45% bar; progress 0 with state 6 disables the button with the error text;
        // progress 0 with any state other than 2 or 6 leaves the views as laid out.
        if (deviceStatus.getSourceType() >= 100 || deviceStatus.getLastResult() == 2) {
            showInstallingState();
        } else if (deviceStatus.getSourceType() > 0 && deviceStatus.getLastResult() != 6) {
            showDownloadProgress(deviceStatus.getSourceType());
        } else if (deviceStatus.getLastResult() == 6){
            updateButton.setText("安装出错");
            updateButton.setEnabled(false);
        }
    }

    private void showInstallingState() {
        progressBar2.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        updateButton.setText("正在安装");
        updateButton.setEnabled(false);
        OtaInfoModel model = SleepSession.getInstance().getReportFile();
        // A missing report file, an empty start version, or the literal "NULL" in any case, selects
        // the "unknown" installing text.
        if (model == null || TextUtils.isEmpty(model.getStartVer()) || "NULL".equalsIgnoreCase(model.getStartVer())) {
            stateText.setText(getResources().getString(R.string.ota_installing_unknown));
        } else {
            stateText.setText(getResources().getString(R.string.ota_installing));
        }
    }

    private void showDownloadProgress(float progress) {
        progressBar2.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressBar2.setProgress(progress);
        // The cast truncates, so a progress of 45.9 is shown as 45%.
        progressText.setText(String.format("%d%%", (int) progress));
        updateButton.setText("正在下载");
        updateButton.setEnabled(false);
        stateText.setText(getResources().getString(R.string.ota_download));
    }

    /**
     * Sets the downloading look without calling setProgress, so the bar keeps whatever value it
     * last held.
     */
    final void showDownloadingState() {
        updateButton.setEnabled(false);
        updateButton.setText("正在下载");
        progressText.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        stateText.setText(getResources().getString(R.string.ota_download));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event centre stops delivering events to this destroyed activity.
        EventCentre.getInstance().removeHandler(this);
        dismissDialog(dialog);
    }

    @Override
    public boolean onEvent(BtMessage event) {
        // Stays false for the four subscribed codes and becomes true only for any other code.
        boolean result = false;
        switch (event.getCode()) {
            case 1009:
                BtStateMsg stateMsg = (BtStateMsg) event;
                // State 2 keeps the screen open even when the adapter closes, the same as for the
                // disconnect case below.
                if (stateMsg.getBtState() == AdapterState.eClosed && SleepSession.getInstance().getLastResult() != 2) {
                    finish();
                }
                break;
            case 1001:
                BtConnectMsg connectMsg = (BtConnectMsg) event;
                if (connectMsg.getStatus() != ConnectionState.eConnected && SleepSession.getInstance().getLastResult() != 2) {
                    finish();
                }
                break;
            case 229:
                BtUploadProgressMsg msg = (BtUploadProgressMsg) event;
                if (msg != null) {
                    int sourceType = msg.getProgress();
                    LogUtil.logDebug(TAG, "D_TO_C_UPLOAD_PACKAGE_PROGRESS:" + sourceType);
                    // Stored first so that updateDeviceStatus shows the same progress if the views
                    // are rebuilt.
                    SleepSession.getInstance().setSourceType(sourceType);
                    showDownloadProgress(SleepSession.getInstance().getSourceType());
                }
                break;
            case 230:
                BtUpdateStateMsg updateMsg = (BtUpdateStateMsg) event;
                if (updateMsg != null) {
                    LogUtil.logDebug(TAG, "D_TO_C_UPDATE_STATE:" + updateMsg.getState());
                    // Every state is recorded, but only 2 and 6 change the display; other states
                    // only affect updateDeviceStatus and the close checks above.
                    SleepSession.getInstance().setLastResult(updateMsg.getState());
                    switch (updateMsg.getState()) {
                        case 2:
                            showInstallingState();
                            break;
                        case 6:
                            progressBar2.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            // An empty device message falls back to a fixed error text.
                            if (!TextUtils.isEmpty(updateMsg.getMsg())) {
                                showErrorDialog(updateMsg.getMsg());
                            } else {
                                showErrorDialog("更新出错");
                            }
                            break;
                    }
                }
                break;
            default:
                result = true;
        }
        return result;
    }

    private void showErrorDialog(String msg) {
        dialog = new AlertDialog.Builder(context).setTitle(getString(R.string.notification))
                .setMessage(msg).create();
        // Neither outside touches nor the back key dismiss it; OtaFinishTask is posted to run 2000
        // ms later on the Handler of the calling thread.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        new Handler().postDelayed(new OtaFinishTask(this), 2000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SleepSession is saved as a Parcelable under the same key that onRestoreInstanceState
        // reads back.
        outState.putParcelable("DeviceStatusModel", SleepSession.getInstance());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        deviceStatus = savedInstanceState.getParcelable("DeviceStatusModel");
    }
}
