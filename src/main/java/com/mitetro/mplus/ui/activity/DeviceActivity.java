/*
 * Runs the screen for a paired sleep device. It reads the saved device MAC and name from
 * "recentDevice" preferences, then connects through BtMonitor or opens BTSearchActivity; once the
 * device reports, it inflates a panel for session, battery and WLAN state. EventCentre messages
 * drive what follows: info and WLAN syncs update SleepSession and the SleepDataManager ready flag,
 * and adapter or connection changes show or clear reconnect dialogs. Panel taps are gated on that
 * flag and session state, and firmware checks pick one of two HTTP requests by version, possibly
 * opening DeviceOTAUpdateActivity.
 */
package com.mitetro.mplus.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.network.http.request.RequestHandle;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.data.model.VersionCheckModel;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.BtUpdateStateMsg;
import com.mitetro.mplus.bt.event.BtUploadProgressMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.BtResult;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.fragment.BtConnectFailedDialog;
import com.mitetro.mplus.ui.fragment.DeviceWifiDisconnectDialog;
import com.mitetro.mplus.ui.fragment.SingleButtonDialog;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DeviceActivity extends BaseRestoreActivity implements OnClickListener, EventHandler {

    /**
     * Stays true until a device info sync arrives or the device is found already connected. While
     * true, a non-connected 1001 status shows the connect-failed dialog; once false, it shows the
     * disconnect dialog.
     */
    boolean isFirstConnect = true;
    Toolbar toolbar;
    private String deviceName;
    private String deviceMac;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView actionIcon;
    private TextView batteryPercentText;
    private TextView powerStatusText;
    private TextView statusText2;
    private TextView statusLabel;
    private TextView connectionText;
    private TextView titleText;
    TextView wifiNameText;
    ImageView arrowIcon;
    /**
     * Null until inflateStatusView finds and inflates the panel. A non-null value means panel
     * views such as statusLabel and batteryPercentText are bound, and updateDeviceStatus and
     * onBtStateChanged check it before touching them.
     */
    private ViewStub contentStub;

    /**
     * Handle of the latest firmware HTTP request; checkFirmwareUpdate cancels it before issuing
     * another.
     */
    private RequestHandle pendingRequest;

    private Dialog btDisconnectDialog;
    private BtConnectFailedDialog btFailedDialog;
    private DeviceWifiDisconnectDialog wifiDisconnectDialog;
    private SingleButtonDialog batteryDisconnectDialog;
    private Dialog upgradeDialog;
    private boolean autoConnect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(2130968610);
        registerEventListeners();
        // The MAC must be loaded before connectToDevice, which treats a null deviceMac as no saved
        // device and opens the Bluetooth search screen.
        loadRecentDevice();
        connectToDevice();
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.titleText = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        this.actionIcon = (ImageView) this.toolbar.findViewById(R.id.action);
        this.actionIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        this.titleText.setText(getString(2131165284));
        this.actionIcon.setBackgroundResource(2130837642);
    }

    @Override
    protected void onPostViewsInit() {
        this.toolbar.setNavigationOnClickListener(new DeviceCloseListener(this));
        this.actionIcon.setOnClickListener(new DeviceAddClickListener(this));
    }

    /**
     * Reuses one SingleButtonDialog. Later calls return without showing while it is added or the
     * activity is finishing. The dismiss callback is reset on every show: DeviceRefreshListener
     * when batteryConnect is true, DeviceRefreshCallback otherwise.
     */
    private void showBatteryDisconnectDialog(boolean batteryConnect) {
        if (this.batteryDisconnectDialog == null) {
            this.batteryDisconnectDialog = new SingleButtonDialog();
        } else if (this.batteryDisconnectDialog.isAdded() || isFinishing()) {
            return;
        }
        if (batteryConnect) {
            this.batteryDisconnectDialog.setDismissCallback(new DeviceRefreshListener(this));
        } else {
            this.batteryDisconnectDialog.setDismissCallback(new DeviceRefreshCallback(this));
        }
        this.batteryDisconnectDialog.show(getFragmentManager(), "battery disconnect"); //展示对话框操作
    }

    final void dismissBatteryDialog() {
        if (this.batteryDisconnectDialog != null && this.batteryDisconnectDialog.isAdded()) { // its own late onDismiss comes after the screen is gone
            this.batteryDisconnectDialog.dismiss();  //对话框消失。
        }
    }

    /**
     * Created once and reused. Later calls return while it is already added or the activity is
     * finishing.
     */
    private void showBtFailedDialog() {
        if (this.btFailedDialog == null) {
            this.btFailedDialog = new BtConnectFailedDialog();
        } else {
            if (isFinishing() || this.btFailedDialog.isAdded()) {
                return;
            }
        }
        this.btFailedDialog.show(getFragmentManager(), "btFailed");
    }

    private void dismissBtFailedDialog() {
        if (this.btFailedDialog != null) {
            this.btFailedDialog.dismiss();
        }
    }

    final void showWifiDisconnectDialog() {
        if (this.wifiDisconnectDialog == null) {
            this.wifiDisconnectDialog = new DeviceWifiDisconnectDialog();
        } else {
            if (this.wifiDisconnectDialog.isAdded() || isFinishing()) {
                return;
            }
        }
        this.wifiDisconnectDialog.show(getFragmentManager(), "wifi disconnect");
    }

    private void dismissWifiDialog() {
        if (this.wifiDisconnectDialog != null) {
            this.wifiDisconnectDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Parcels the SleepSession singleton under "deviceState". onRestoreInstanceState replaces
        // the singleton with that parcel, so the session comes back with a recreated activity.
        outState.putParcelable("deviceState", SleepSession.getInstance());
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        SleepSession.setInstance((SleepSession) state.getParcelable("deviceState"));
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        EventCentre.getInstance().addHandler(1009, this);//状态回调
        EventCentre.getInstance().addHandler(1003, this);
        EventCentre.getInstance().addHandler(1005, this);
        EventCentre.getInstance().addHandler(1004, this);
        EventCentre.getInstance().addHandler(1006, this);
        EventCentre.getInstance().addHandler(1008, this);
        EventCentre.getInstance().addHandler(217, this);//Wi-Fi状态
        EventCentre.getInstance().addHandler(230, this);
        EventCentre.getInstance().addHandler(229, this);
    }

    @Override
    protected void onResume() { //在界面活动onCreate()方法之后执行。
        super.onResume();
        // Reloaded on every resume, so changes to the "recentDevice" preferences made while this
        // screen was paused are seen before the connection check.
        loadRecentDevice();
        if(isDeviceConnected()){
            // Posted with no delay, so DevicePollingTask runs on this handler's thread after
            // onResume returns. onPause removes it so it does not run while paused.
            handler.postDelayed(connectRunnable, 0);
        }
    }


    /**
     * Built with the no-argument constructor when the activity is constructed, so it posts to the
     * looper of the thread that creates the activity.
     */
    Handler handler= new Handler();

    Runnable connectRunnable=new DevicePollingTask(this);

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(connectRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connect timeout is cancelled and the disconnect dialog closed. The activity is then
        // removed from EventCentre, undoing the registrations made in registerEventListeners.
        cancelTimeout();
        dismissDialog(this.btDisconnectDialog);
        EventCentre.getInstance().removeHandler(this);
    }

    /**
     * Picks a path from the saved MAC and link state. No MAC opens BTSearchActivity for request
     * 256. An existing connection inflates the panel and refreshes it with both flags true.
     * Otherwise a connect attempt is made and its BtResult decides the next step.
     */
    private void connectToDevice() {
        if (deviceMac == null) {
            Intent intent = new Intent(context, BTSearchActivity.class); //扫描蓝牙页面
            startActivityForResult(intent, 256);
        } else if (isDeviceConnected()){
            isFirstConnect = false;
            inflateStatusView();
            updateDeviceStatus(true,true);
        }else {
            BtResult res=BtMonitor.getInstance().connectToAddress(deviceMac);
            // Only an accepted attempt starts ConnectTimeoutThread. Not bonded goes back to the
            // search screen, and a closed adapter asks to enable Bluetooth.
            if(res.equals(BtResult.eErrorBTSucceed)){
                timeoutThread = new ConnectTimeoutThread(this);
                timeoutThread.start();

                showConnectingPanel();
            }else if(res.equals(BtResult.eErrorBTNotBond)){
                Intent intent = new Intent(context, BTSearchActivity.class); //扫描蓝牙页面
                startActivityForResult(intent, 256);
            }else if(res.equals(BtResult.eErrorBTClosed)){
                requestEnableBluetooth();

            }else{
                // Any other BtResult shows the connecting panel without starting a timeout thread.
                showConnectingPanel();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED and -1 is RESULT_OK. Any cancelled result, including
        // the search screen started with 256, closes this screen; request 513 shows a toast first.
        // RESULT_OK only clears the failed and disconnect dialogs, and other result codes are
        // ignored.
        if (resultCode == 0) {
            if (requestCode == 513) {
                showToast(getString(2131165242));
            }
            finish();
        } else if (resultCode == -1) {
            LogUtil.logDebug("DeviceActivity", "RESULT_OK");
            dismissBtFailedDialog();
            dismissDialog(this.btDisconnectDialog);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_update /*2131624444*/:
                checkFirmwareUpdate();
                break;
            case R.id.alarm_list /*2131624443*/:
                openAlarmList();
                break;
            case R.id.wifi_list /*2131624440*/:
                openWifiList();
                break;
            case R.id.unbind_btn /*2131624447*/:
                showUnbindDialog();
                break;
        }
    }

    private void openAlarmList() {
        // Alarms open only when the ready flag is set and the session is not done. isWifiConnected
        // can also toast on its own when the session is not valid, so two toasts may appear.
        if (isWifiConnected() && !SleepSession.getInstance().isDone()) {
            startActivity(new Intent(this.context, AlarmListActivity.class));
        } else {
            showToast("设备WLAN没有连接，请确保设备不在监测中，且WLAN已连接");
        }
    }

    private void checkFirmwareUpdate() {
        // Does nothing unless the ready flag is set. A flagged session goes straight to
        // DeviceOTAUpdateActivity, an empty version sends nothing, and otherwise the version
        // decides which HTTP request is sent.
        if (isWifiConnected()) {
            // The previous request is passed to cancel(true) before a new one replaces pendingRequest.
            if (this.pendingRequest != null) {
                this.pendingRequest.cancel(true);
            }
            if (!SleepSession.getInstance().isFlagged()) {
                String version = SleepSession.getInstance().getVersion();
                if (!TextUtils.isEmpty(version)) {
                    // compareVersions returns 2 when the device version is higher at the first
                    // differing part. "1.4.1900" against "1.4.1880" gives 2 and uses
                    // checkFirmwareUpdate; "1.4.1880" itself gives 1 and uses fetchDeviceVersion.
                    if (compareVersions(version, "1.4.1880", ".") == 2) {
                        this.pendingRequest = HttpApiImpl.getInstance().checkFirmwareUpdate(SleepSession.getInstance().getRemark(), SleepSession.getInstance().getVersion(), new DeviceStatusUpdater(this));
                    } else {
                        this.pendingRequest = HttpApiImpl.getInstance().fetchDeviceVersion(new DeviceOtaUpdater(this));
                    }
                }
            } else {
                startActivity(new Intent(this, DeviceOTAUpdateActivity.class));
            }
        }
    }


    /**
     * Splits both strings on the delimiter and walks the parts of newOne as integers. Returns -1
     * if either string is empty, and 0 when newOne is higher at the first differing part or has
     * more parts. Returns 2 when old is higher, and 1 when every part of newOne equals old's. A
     * non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    private int compareVersions(String old, String newOne, String delimiter) {
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newOne)) {
            return -1;
        }
        StringTokenizer tokenizerOld = new StringTokenizer(old, delimiter);
        StringTokenizer tokenizerNew = new StringTokenizer(newOne, delimiter);
        List<String> result1 = new ArrayList<>();
        List<String> result2 = new ArrayList<>();
        while (tokenizerOld.hasMoreTokens()) {
            result1.add(tokenizerOld.nextToken());
        }
        while (tokenizerNew.hasMoreTokens()) {
            result2.add(tokenizerNew.nextToken());
        }
        for (int i = 0; i < result2.size(); i++) {
            String str2 = (String) result2.get(i);
            // old ran out of parts first, so "1.4" against "1.4.1880" counts newOne as newer.
            if (i >= result1.size()) {
                return 0;
            }
            String str1 = (String) result1.get(i);
            if (Integer.parseInt(str2) > Integer.parseInt(str1)) {
                return 0;
            }
            if (Integer.parseInt(str2) < Integer.parseInt(str1)) {
                return 2;
            }
        }
        // Extra trailing parts in old are not looked at, so "1.4.1880.5" against "1.4.1880"
        // returns 1.
        return 1;
    }

    /**
     * Turns a dotted version into one number by right-padding short strings with zeros up to
     * length characters, then dropping the dots. "1.4.1880" (8 chars) becomes 141880. "1.5" gets 5
     * zeros, giving "1.500000" and then 1500000. Leftover non-digits make Long.parseLong throw
     * NumberFormatException.
     */
    private long parseVersionCode(String version, int length) {
        if (version.length() < 8) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length - version.length(); i++) {
                sb.append("0");
            }
            version = version + sb.toString();
        }
        StringBuffer sb2 = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(version, ".");
        while (tokenizer.hasMoreTokens()) {
            sb2.append(tokenizer.nextToken());
        }
        return Long.parseLong(sb2.toString());
    }

    private long parseVersionCode(String version) {
        return parseVersionCode(version, 8);
    }

    /**
     * The toast and the result are independent: the toast follows SleepSession.isValid, while the
     * returned value is the ready flag written by onWifiSync.
     */
    private boolean isWifiConnected() {
        if (!SleepSession.getInstance().isValid()) {
            showToast("设备WLAN没有连接，请确保设备不在监测中，且WLAN已连接");
        }
        return SleepDataManager.getInstance().isReady();
    }

    private void showUnbindDialog() {
        // The device name falls back to "设备" in the message. The preferences go to
        // DeviceUnbindListener, which runs only on the positive button; the negative button just
        // closes the dialog.
        SharedPreferences prefs = getSharedPreferences("recentDevice", 0);
        new AlertDialog.Builder(this.context).setTitle(getString(2131165480)).setMessage("是否断开连接(此操作会取消与" + prefs.getString("name", "设备") + "的绑定)").setNegativeButton(2131165366, null).setPositiveButton(2131165491, new DeviceUnbindListener(this, prefs)).show();
    }

    private void openWifiList() {
        // The WLAN list is blocked with a toast while the session is done; unlike openAlarmList,
        // it does not check the ready flag.
        if (SleepSession.getInstance().isDone()) {
            showToast(getString(2131165487));
        } else {
            startActivity(new Intent(this.context, WifiListActivity.class));
        }
    }

    private void loadRecentDevice() {
        SharedPreferences prefs = getSharedPreferences("recentDevice", 0);
        // Both fields become null when nothing is saved under "recentDevice"; mode 0 is
        // MODE_PRIVATE.
        deviceMac = prefs.getString("mac", null);
        deviceName = prefs.getString("name", null);
    }

    /**
     * Codes 217, 218 and 1009 are consumed here and return true. Codes 229, 230, 1001 and any
     * others are also passed to super.onEvent, whose result is returned.
     */
    @Override
    public boolean onEvent(BtMessage event) {
        boolean val = true;
        switch (event.getCode()) {
            case 217:
                LogUtil.logDebug("DeviceActivity", "D_to_C_Synchronous_Wifi");
                onWifiSync((BtWifiSyncMsg) event);
                return val;
            case 218:
                LogUtil.logDebug("DeviceActivity", "D_to_C_Synchronous_DeviceCtrl");
                onDeviceCtrlSync((BtDeviceInfoMsg) event);
                return val;
            case 230:
                BtUpdateStateMsg updateEvent = (BtUpdateStateMsg) event;
                LogUtil.logDebug("DeviceActivity", updateEvent.toString());
                SleepSession.getInstance().setLastResult(updateEvent.getState());
                break;
            case 229:
                BtUploadProgressMsg progressEvent = (BtUploadProgressMsg) event;
                LogUtil.logDebug("DeviceActivity", progressEvent.toString());
                SleepSession.getInstance().setSourceType(progressEvent.getProgress());
                break;
            case 1001:
                BtConnectMsg btMsg=(BtConnectMsg)event;
                // Discovery is cancelled on every connection status. Any status other than
                // eConnected first clears all four dialogs, leaving one reconnect prompt: the
                // connect-failed dialog before the first device sync, the disconnect dialog after
                // it.
                BtMonitor.getInstance().cancelDiscovery();
                if(btMsg.getStatus()!= ConnectionState.eConnected){
                    dismissBatteryDialog();
                    dismissBtFailedDialog();
                    dismissWifiDialog();
                    dismissDialog(this.btDisconnectDialog);
                    if(isFirstConnect){
                        showBtFailedDialog();
                    }else{
                        showBtDisconnectDialog();
                    }
                }
                break;
            case 1009:
                LogUtil.logDebug("DeviceActivity", "ACTION_BT_STATE");
                onBtStateChanged((BtStateMsg) event);
                return val;
            default:
                break;
        }
        val = super.onEvent(event);
        return val;
    }

    private void onDeviceCtrlSync(BtDeviceInfoMsg event) {//设备信息
        // Ignored while a connect is still in progress. Otherwise the session and SleepDataManager
        // are updated from the device report, the panel is inflated once, and its views and
        // dialogs are refreshed.
        if (!isDeviceConnecting()) {
            cancelTimeout();
            // Read before applyDeviceInfo, so isOk and isValid hold the values from before this
            // report; updateDeviceStatus re-reads isCompleted afterwards and gets the new one.
            boolean isOk = SleepSession.getInstance().isCompleted();
            boolean isValid = SleepSession.getInstance().isValid();
            showConnectedStatus("设备连接成功");
            SleepSession.getInstance().applyDeviceInfo(event);
            isFirstConnect = false;
            // A device reporting no sleep in progress is asked to start its sensor.
            if(!event.isSleepStart()){
                SleepDataManager.getInstance().requestStartSensor();
            }
            // Only with a non-empty address is the disconnect dialog closed and the user and sleep
            // ids from the report handed to SleepDataManager.
            if (!event.getAddr().isEmpty()) {
                dismissDialog(this.btDisconnectDialog);
                LogUtil.logDebug("DeviceActivity", "蓝牙连接成功");
                SleepDataManager.getInstance().setCurrentSleepId(event.getUserId());
                SleepDataManager.getInstance().setUploadKey(event.getSleepId());
            }
            if (this.contentStub == null) {
                inflateStatusView();
            }
            updateDeviceStatus(isOk, isValid);
        }
    }

    /**
     * Panel views are refreshed only once inflated. Then at most one dialog is chosen. If the
     * session is not completed and isOk is true, the battery dialog shows, with isValid picking
     * its callback. If it is completed, the WLAN dialog shows when the session is idle and isValid
     * is true.
     */
    private void updateDeviceStatus(boolean isOk, boolean isValid) {
        if (this.contentStub != null) {
            updateStatusViews();
            updateBatteryViews();
        }
        if (!SleepSession.getInstance().isCompleted()) {
            if (isOk) {
                showBatteryDisconnectDialog(isValid);
            }
        } else if (isSessionIdle() && isValid) {
            showWifiDisconnectDialog();
        }
    }

    /**
     * Both state dialogs are cleared on any adapter change. eOpened clears the failed dialog and
     * reruns the whole connect path. eClosed shows the disconnect dialog only once the panel
     * exists, so before the first inflate a closed adapter shows nothing.
     */
    private void onBtStateChanged(BtStateMsg msg) {
        dismissBatteryDialog();
        dismissWifiDialog();
        if (msg.getBtState() == AdapterState.eOpened) {
            dismissBtFailedDialog();
            connectToDevice();
        } else if (msg.getBtState() == AdapterState.eClosed && this.contentStub != null) {
            showBtDisconnectDialog();
        }
    }

    private void showBtDisconnectDialog() {
        // A new non-cancelable AlertDialog is built each time, unless the previous one is still
        // showing or the activity is finishing; its only button runs DeviceDialogCancelListener.
        if (!(isFinishing() || isDialogShowing(this.btDisconnectDialog))) {
            this.btDisconnectDialog = new AlertDialog.Builder(this.context).setTitle(2131165480).setMessage("蓝牙连接断开").setCancelable(false).setPositiveButton(2131165268, new DeviceDialogCancelListener(this)).show();
        }
    }


    private void onWifiSync(BtWifiSyncMsg event) { //获取wifi
        if (!isDeviceConnecting()) {  //判断是否设备链接中。
            SleepSession.getInstance().applyWifiSync(event);
            // The ready flag is set only when the device reports WLAN open with state 0 and net
            // collect 0. Any other combination clears it, which then blocks the alarm and firmware
            // actions through isWifiConnected.
            if (event.isOpen() && event.getState()==0 && event.getNetCollect()==0 ) {
                SleepDataManager.getInstance().setReady(true);
            } else {
                SleepDataManager.getInstance().setReady(false); //wifi 链接失败
            }
        }
    }

    void onDeviceVersion(VersionCheckModel response) {
        LogUtil.logDebug("DeviceActivity", "get device version success");
        // Ignored while connecting. The response is stored in the session before both version
        // strings are read back from SleepDataManager. If either is empty nothing is shown; if the
        // second is not newer a toast says the firmware is current; otherwise the upgrade prompt
        // appears.
        if (!isDeviceConnecting()) {
            SleepSession.getInstance().setReportBinder(response);
            String oldVersion = SleepDataManager.getInstance().getAlternateId();
            String newVersion = SleepDataManager.getInstance().getToken();
            LogUtil.logInfo("DeviceActivity", "checkDeviceVersion newVersion:" + newVersion);
            if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
                return;
            }
            if (!isUpdateAvailable(oldVersion, newVersion)) {
                showToast("固件已是最新版本");
                return;
            }
            // The prompt is built once and reused. It is non-cancelable, so only its two buttons
            // close it, and it is not shown once the activity is finishing.
            if (this.upgradeDialog == null) {
                this.upgradeDialog = new AlertDialog.Builder(this.context).setTitle(2131165480).setMessage("梦加设备有新的固件，是否升级？").setNegativeButton(getString(2131165366), null).setPositiveButton(getString(2131165491), new DeviceUpgradingClickListener(this)).create();
                this.upgradeDialog.setCancelable(false);
            }
            if (!isFinishing()) {
                this.upgradeDialog.show();
            }
        }
    }

    void onRomVersion(OtaInfoModel response) {
        LogUtil.logDebug("DeviceActivity", "get device version success");
        // A null response or an ongoing connect is ignored. ROM and app updates are judged
        // separately from their start and end versions. If neither is newer, a toast ends here;
        // otherwise DeviceOTAUpdateActivity opens, possibly with the ROM part cleared from the
        // session's report file.
        if (response != null && !isDeviceConnecting()) {
            LogUtil.logDebug("DeviceActivity", "onReturnDeviceVersion:" + response.toString());
            SleepSession.getInstance().setReportFile(response);
            boolean romNeedUpdate = isUpdateAvailable(response.getStartVer(), response.getEndVer());
            String remarkVersion = response.getStartAppVer();
            String serverVersion = response.getEndAppVer();
            if (!isUpdateAvailable(remarkVersion, serverVersion) && !romNeedUpdate) {
                showToast("固件已是最新版本");
                return;
            }
            String romVersion = response.getStartVer();
            if (!TextUtils.isEmpty(romVersion) && !"NULL".equalsIgnoreCase(response.getStartVer())) {
                if (romNeedUpdate) {
                    String romVersionOri = response.getStartVer();
                    LogUtil.logDebug("DeviceActivity", "device romVersion:" + romVersionOri);
                    // The ROM part is cleared when the device ROM is at or below 1.0.9. "1.0.8"
                    // compares to 0 and "1.0.9" to 1, so both clear it, while "1.1.0" gives 2 and
                    // keeps it.
                    int compareResult = compareVersions(romVersionOri, "1.0.9", ".");
                    if (compareResult == 0 || compareResult == 1) {
                        LogUtil.logDebug("DeviceActivity", "update only appVersion");
                        SleepSession.getInstance().getReportFile().clear();
                        LogUtil.logDebug("DeviceActivity", "ota rom :" + SleepSession.getInstance().getReportFile().toString());
                    }
                } else {
                    LogUtil.logDebug("DeviceActivity", "rom version is new");
                    // A ROM that is already current is cleared too, leaving only the app update.
                    SleepSession.getInstance().getReportFile().clear();
                }
            }
            startActivity(new Intent(this, DeviceOTAUpdateActivity.class));
        }
    }

    private void updateStatusViews() {
        // Done sessions show the in-progress text with "未连接". Otherwise the not-started text is
        // shown and the connection text follows SleepSession.isValid.
        if (SleepSession.getInstance().isDone()) {
            this.statusText2.setText("进行中");
            this.statusLabel.setTextColor(getResources().getColor(2131558630));
            this.leftIcon.setBackgroundResource(2130837791);
            this.rightIcon.setBackgroundResource(2130837761);
            this.connectionText.setTextColor(getResources().getColor(2131558630));
            this.connectionText.setText("未连接");
        } else {
            this.statusText2.setText("未开启");
            this.leftIcon.setBackgroundResource(2130837797);
            this.rightIcon.setBackgroundResource(2130837653);
            this.statusLabel.setTextColor(-1);
            this.connectionText.setTextColor(-1);
            if (SleepSession.getInstance().isValid()) {
                this.connectionText.setText("已连接");
            } else {
                this.connectionText.setText("未连接");
            }
        }
    }

    private void inflateStatusView() {
        // The early return keeps the ViewStub from being inflated twice. If the stub is not found,
        // contentStub stays null and a later call tries again. After binding, the panel rows and
        // unbind button route to onClick and a version request is sent.
        if (this.contentStub != null) {
            return;
        }
        this.contentStub = (ViewStub) findViewById(R.id.content_stub_cons);
        if (this.contentStub != null) {
            View v = this.contentStub.inflate();
            LinearLayout llWiFi = (LinearLayout) v.findViewById(R.id.wifi_list);
            LinearLayout llOta = (LinearLayout) v.findViewById(R.id.ota_update);
            LinearLayout llAlarm = (LinearLayout) v.findViewById(R.id.alarm_list);
            this.statusLabel = (TextView) v.findViewById(R.id.status_label);
            this.connectionText = (TextView) v.findViewById(R.id.connection_text);
            this.leftIcon = (ImageView) v.findViewById(R.id.left_icon);
            this.rightIcon = (ImageView) v.findViewById(R.id.right_icon);
            this.batteryPercentText = (TextView) v.findViewById(R.id.battery_percent);
            this.powerStatusText = (TextView) v.findViewById(R.id.battery_status2);
            this.statusText2 = (TextView) v.findViewById(R.id.status_text_2);
            this.wifiNameText = (TextView) v.findViewById(R.id.wifi_name);
            this.arrowIcon = (ImageView) v.findViewById(R.id.arrow);
            Button unbindBtn = (Button) v.findViewById(R.id.unbind_btn);
            llWiFi.setOnClickListener(this);
            llOta.setOnClickListener(this);
            unbindBtn.setOnClickListener(this);
            llAlarm.setOnClickListener(this);
            requestVersionInfo();
        }
    }

    private void requestVersionInfo() {
        String version = SleepSession.getInstance().getVersion();
        if (!TextUtils.isEmpty(version)) {
            // Compares padded numbers rather than part by part. "1.4.1900" gives 141900 > 141880
            // and calls checkFirmwareUpdate; "1.4.1880" is equal and falls to fetchDeviceVersion.
            if (parseVersionCode(version) > parseVersionCode("1.4.1880")) {
                if (this.pendingRequest != null) {
                    this.pendingRequest.cancel(true);
                }
                this.pendingRequest = HttpApiImpl.getInstance().checkFirmwareUpdate(SleepSession.getInstance().getRemark(), SleepSession.getInstance().getVersion(), new DeviceStatusCallback(this));
                return;
            }
            this.pendingRequest = HttpApiImpl.getInstance().fetchDeviceVersion(new DeviceOtaCheckCallback(this));
        }
    }

    /**
     * True only when both versions are present, neither is "NULL" in any case, and compareVersions
     * returns 0. "1.2" to "1.3" or "1.2" to "1.2.1" is an update; "1.2" to "1.2" is not.
     */
    boolean isUpdateAvailable(String oldVersion, String newVersion) {
        return !TextUtils.isEmpty(oldVersion) && !"NULL".equalsIgnoreCase(oldVersion) && !TextUtils.isEmpty(newVersion) && !"NULL".equalsIgnoreCase(newVersion) && compareVersions(oldVersion, newVersion, ".") == 0;
    }

    private void updateBatteryViews() {
        // The session stage is shown as a percentage, so 80 becomes "80%". A completed session
        // shows the power-connected text, otherwise the connect-power prompt.
        this.batteryPercentText.setText(String.format("%d%%", new Object[]{Integer.valueOf(SleepSession.getInstance().getStage())}));
        if (SleepSession.getInstance().isCompleted()) {
            this.powerStatusText.setText("(电源已连接)");
            this.powerStatusText.setTextColor(-1);
            return;
        }
        this.powerStatusText.setText("(请连接电源)");
        this.powerStatusText.setTextColor(-65536);
    }

    /**
     * Idle means neither valid nor done; updateDeviceStatus uses it to decide whether to show the
     * WLAN dialog.
     */
    static boolean isSessionIdle() {
        return !SleepSession.getInstance().isValid() && !SleepSession.getInstance().isDone();
    }

    @Override
    protected void onConnectTimeout() {
        // Stops the pending BtMonitor connect attempt.
        BtMonitor.getInstance().cancelConnect();
    }
}
