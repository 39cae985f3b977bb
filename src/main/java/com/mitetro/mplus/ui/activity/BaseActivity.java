/*
 * Base for the app's activities: it adds each instance to ActivityStack, tracks whether the app is
 * in the foreground to cancel or schedule the default alarm, and drives a collapsible connection
 * status panel. setContentView finds the panel views, calls the initViews and onPostViewsInit
 * hooks, and shows the connecting state when the launching intent asks for it. Bluetooth events
 * with codes 218 and 1001 update SleepSession and switch the panel to a success or failure message
 * that collapses after a delay. It also provides custom toasts, a fading progress dialog and a
 * connect timeout thread that subclasses start and cancel.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.util.ActivityStack;
import com.mitetro.mplus.util.AlarmHelper;
import com.mitetro.mplus.util.DensityUtil;
import com.mitetro.mplus.util.LogUtil;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements EventHandler
{
    /**
     * Set to this in onCreate and used where a Context is needed, including the alarm helpers,
     * toasts and ProgressPanelHideTask.
     */
    protected Context context;
    /**
     * True while the status panel is expanded for a connection attempt; it stops the expand
     * animation from replaying and decides whether a delayed collapse is posted.
     */
    protected boolean isConnectingShown = false;
    protected ProgressBar progressBar;
    protected TextView statusText;
    protected LinearLayout progressPanel;
    /**
     * Shared with listeners such as BtSearchItemClickListener, which replace it; cancelTimeout
     * interrupts it.
     */
    protected ConnectTimeoutThread timeoutThread;
    // app 是否处于前台
    private boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity is added before anything else, so the stack holds it until onDestroy
        // removes it.
        ActivityStack.getInstance().addActivity(this);
        context = this;
    }

    /**
     * Subclasses call this to receive codes 218 and 1001 in onEvent; onDestroy removes them.
     */
    protected void registerEventListeners() {
        EventCentre eventCentre = EventCentre.getInstance();
        eventCentre.addHandler(218, this);
        eventCentre.addHandler(1001, this);
    }

    /**
     * Created on the first showProgressDialog call and reused after that, so it may be null until
     * then.
     */
    protected ProgressDialog progressDialog;

    /*设置当ActivityStop的时候进行闹钟启动的判定*/
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logDebug("BaseActivity", "onStop");

        // This runs only when no app process is at foreground importance, so moving between this
        // app's own activities leaves the alarm untouched.
        if(!isAppInForeground()) {
            isActive = false;
            LogUtil.logDebug("BaseActivity", "app进入后台, isActive false");
            //应用处于后台的时候就进行启动闹钟
            // 临时取消闹钟
            AlarmHelper.cancelAlarm(context);
            // 启动闹钟
            AlarmHelper.scheduleDefaultAlarm(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the connected state refreshes the panel here, and with isConnectingShown false the
        // message is set without scheduling a collapse.
        if (isDeviceConnected()) {
            showConnectedStatus("设备连接成功");
        }
    }

    protected boolean isDeviceConnected() {
        // The sync state checks treat 2 as connected, 1 as connecting and 0 as disconnected.
        return SleepSession.getInstance().getSyncState() == 2;
    }

    protected boolean isDeviceConnecting() {
        return SleepSession.getInstance().getSyncState() == 1;
    }

    protected boolean isDeviceDisconnected() {
        return SleepSession.getInstance().getSyncState() == 0;
    }

    /*当ActivityStart的时候进行闹钟取消（如果有）的判定*/
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.logDebug("BaseActivity", "onStart");

        // isActive belongs to each instance, so a newly created activity starts false and its
        // first onStart always cancels the alarm; later starts cancel it only after onStop saw the
        // app leave the foreground.
        if(!isActive) {
            isActive = true;
            LogUtil.logDebug("BaseActivity", "app进入前台, isActive true");
            //应用从后台回到前台需要做的操作
            AlarmHelper.cancelAlarm(context);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity; after that, the event handlers and the stack entry are released.
        dismissProgressDialog();
        super.onDestroy();
        EventCentre.getInstance().removeHandler(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @TargetApi(19)
    protected void applyTranslucentStatusBar() {
        // The translucent status flag exists only from API 19, which is why this check matches
        // @TargetApi.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views are found before the hooks run, so a subclass's initViews and onPostViewsInit can
        // already use progressPanel, statusText and progressBar.
        super.setContentView(layoutResID);
        findProgressViews();
        initViews();
        onPostViewsInit();
        // Launchers pass isConnecting=true to open the activity with the connecting panel already
        // shown.
        if (getIntent().getBooleanExtra("isConnecting", false)) {
            showConnectingPanel();
        }
    }

    protected void findProgressViews() {
        // Any of these may be null if the layout lacks them; the panel methods check only
        // statusText, so a layout that has the status text must also have the bar and the panel.
        progressPanel = (LinearLayout) findViewById(R.id.progress_panel);
        statusText = (TextView) findViewById(R.id.status_message);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    protected void initViews() {}

    protected void onPostViewsInit() {}

    protected void showConnectingPanel() {
        if (statusText != null) {
            // The device name is the one stored in the recentDevice preferences after a successful
            // pairing in BtSearchItemClickListener.
            SharedPreferences pref = getSharedPreferences("recentDevice", Context.MODE_PRIVATE);
            statusText.setText(String.format("正在连接梦加%s", pref.getString("name", "")));
            progressBar.setVisibility(View.VISIBLE);
            // Repeat calls only refresh the text and spinner; the panel grows from 0 to 32 dp over
            // 300 ms once per attempt, until showStatusMessage clears the flag.
            if (!isConnectingShown) {
                isConnectingShown = true;
                progressPanel.setVisibility(View.VISIBLE);
                ValueAnimator expandAnim = ValueAnimator.ofInt(0, DensityUtil.dpToPx(context, 32));
                expandAnim.setInterpolator(new DecelerateInterpolator());
                expandAnim.addUpdateListener(new ProgressPanelExpandListener(this));
                expandAnim.setDuration(300).start();
            }
        }
    }

    protected void showConnectedStatus(String message) {
        // Connected and failure messages stay visible for 2000 ms before the panel collapses.
        showStatusMessage(message, 2000);
    }

    protected void showStatusMessage(String message, int delayMilliseconds) {
        if (statusText != null) {
            statusText.setText(message);
            progressBar.setVisibility(View.GONE);
            // The collapse is posted only if the panel was expanded, so two calls in a row post
            // one hide task; new Handler() binds to the calling thread's looper, so this must run
            // on a looper thread such as the UI thread.
            if (isConnectingShown) {
                isConnectingShown = false;
                new Handler().postDelayed(new ProgressPanelHideTask(this), delayMilliseconds);
            }
        }
    }

    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Each call overwrites the configuration with defaults, for example a font scale of 1,
        // before returning the Resources.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        return resources;
    }

    public void showToast(String msg)
    {
        LogUtil.logDebug("Toast", msg);
        // Uses context, so it must not be called before onCreate; the custom toast_common layout
        // is inflated again for every toast.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View toastRoot = inflater.inflate(R.layout.toast_common, null);

        final TextView content = (TextView) toastRoot.findViewById(R.id.common_toast_content);
        content.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    protected void showProgressDialog(String message) {
        // The existing dialog is reused with a new message; the first call creates one with no
        // title, indeterminate false and cancelable true, so back still closes it unless a caller
        // turns that off, as BtSearchItemClickListener does.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, null, message, false, true);
        }
        // Touches outside never dismiss it, and each show fades the window in from alpha 0 to 1
        // over the platform's short animation time.
        progressDialog.setCanceledOnTouchOutside(false);
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        ObjectAnimator.ofFloat(progressDialog.getWindow().getDecorView(), "alpha", 0, 1).setDuration(mShortAnimationDuration).start();
    }

    protected boolean isProgressDialogShowing() {
        return isDialogShowing(progressDialog);
    }

    protected void dismissProgressDialog() {
        dismissDialog(progressDialog);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * <br> 功能简述:判断app是否处于前台
     */
    public boolean isAppInForeground()
    {
        ActivityManager activityManager = (ActivityManager)getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as the app being in the background.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            // The app counts as foreground only when a process named after the package reports
            // foreground importance.
            if (appProcess.processName.equals(packageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }

    protected boolean isDialogShowing(Dialog dialog) {
        // Null-safe, so the callers need no null check on dialogs that have not been created.
        return dialog != null && dialog.isShowing();
    }

    protected void dismissDialog(Dialog dialog) {
        if (isDialogShowing(dialog)) {
            dialog.dismiss();
        }
    }

    /**
     * 开启系统蓝牙设备激活
     * */
    protected void requestEnableBluetooth() {
        // The result returns to onActivityResult with request code 513.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent,
                513);
    }

    @Override
    public boolean onEvent(BtMessage msg) {
        // Returns true only for code 218 while a connection is still in progress, and false in
        // every other case.
        switch (msg.getCode()) {
            case 218:
                // While connecting, the device info is ignored and the panel is left unchanged.
                if (isDeviceConnecting()) return true;
                LogUtil.logDebug("BaseActivity", "D_to_C_Synchronous_DeviceCtrl");
                // Code 218 messages are cast to BtDeviceInfoMsg and code 1001 messages to
                // BtConnectMsg, so a message of another type throws ClassCastException.
                SleepSession.getInstance().updateFromDeviceInfo((BtDeviceInfoMsg) msg);
                showConnectedStatus("设备连接成功");
                break;
            case 1001:
                LogUtil.logDebug("BaseActivity", "ACTION_BT_CONNECT");
                ConnectionState connectionState = ((BtConnectMsg) msg).getStatus();
                // Every status other than eConnected shows the failure message, and a connected
                // status shows nothing here.
                if (connectionState != ConnectionState.eConnected) {
                    showConnectedStatus("设备连接失败");
                }
                break;
            default:
                break;
        }
        return false;
    }

    protected void cancelTimeout() {
        // Interrupting makes the sleeping thread skip onConnectTimeout; a thread that has already
        // finished stays referenced.
        if (timeoutThread != null && timeoutThread.isAlive()) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }
    }

    /**
     * Called on the ConnectTimeoutThread after its delay, not on the UI thread.
     */
    protected void onConnectTimeout() {
    }
}
