/*
 * Runs the main screen: a paged list of sleep assessment records, a month calendar marked with
 * score colours, and a header that tracks the Bluetooth device's connection, battery, Wi-Fi and
 * firmware-upgrade state. registerEventListeners subscribes this activity to numeric codes in
 * EventCentre, and onEvent sends each code to a handler. Those handlers update the SleepSession
 * and SleepDataManager singletons and then redraw the header through showBtConnectedStatus,
 * showBtDisconnectedStatus or showBtConnectingStatus. HTTP requests carry callback objects built
 * with this activity, and package-visible methods such as applySleepAssessList, applySleepScores,
 * applyOtaInfo and handlePushUrl take the parsed results. Flags such as isConnecting,
 * panelVisible, calendarState and btConnectPending stop animations and dialogs from repeating.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.data.model.PushUrlModel;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.data.model.SleepScore;
import com.mitetro.mplus.data.model.SleepScoreListModel;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.BtUpdateStateMsg;
import com.mitetro.mplus.bt.event.BtUploadProgressMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.BtResult;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.adapter.SleepRecordAdapter;
import com.mitetro.mplus.ui.fragment.AdvertisementFragment;
import com.mitetro.mplus.ui.fragment.BtConnectFailedDialog;
import com.mitetro.mplus.ui.fragment.DeviceWifiDisconnectDialog;
import com.mitetro.mplus.ui.fragment.SingleButtonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mitetro.mplus.ui.widget.RoundCornerProgressBar;
import com.mitetro.mplus.ui.widget.compactcalendarview.CompactCalendarView;
import com.mitetro.mplus.ui.widget.compactcalendarview.event.CalendarDayEvent;
import com.mitetro.mplus.util.ActivityStack;
import com.mitetro.mplus.util.AppInfo;
import com.mitetro.mplus.util.DensityUtil;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.ScoreColorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

public class MainActivity extends BaseActivity implements EventHandler {
    private static final String TAG = "MainActivity";
    /**
     * Request codes for startActivityForResult. onActivityResult acts on REQUEST_REALTIME,
     * SEARCH_DEVICE and REQUEST_ENABLE_BLUETOOTH. REQUEST_SETTINGS is the code the overridden
     * startActivity attaches to every plain launch.
     */
    static final int SEARCH_DEVICE = 256;
    static final int REQUEST_SETTINGS = 258;
    static final int REQUEST_ENABLE_BLUETOOTH = 513;
    static final int REQUEST_REALTIME = 257;
    // Extras SleepRecordActivity puts when it returns here; this screen does not read them.
    static final String KEY_REFRESH_DATA = "refreshData";
    static final String KEY_SHOW_TAB = "showTab";
    static final int TAB_SLEEP = 0;
    /**
     * True once the user has asked for a connection: tapping start-sleep while not connected,
     * opening the device screen while connecting, or a successful device search. While it is true,
     * a failed connection shows btFailedDialog and the adapter turning on starts a reconnect. The
     * connect result, a device-control sync and onResume clear it.
     */
    private boolean btConnectPending = false;
    /**
     * Tracks whether bluetoothIconFrame and connectIcon are shifted 48dp to the left. The status
     * methods animate only when this value flips, so two connected updates in a row never add a
     * second 48dp shift.
     */
    private boolean panelVisible = false;

    /**
     * Starts true and turns false after the first page that contains records. On an empty refresh,
     * hasRecords shows btIcon2 while this is still true and sleepHintPanel once any records have
     * been loaded.
     */
    private boolean hasNoMoreData = true;

    private LinearLayout topPanel;

    DrawerLayout drawerLayout;
    private TextView titleText;
    private ImageView sleepIcon;
    /**
     * True while the header is in its collapsed connecting layout. showConnectingAnimation sets it
     * and showBtMessage clears it, so each state change runs its animation at most once. Its value
     * is also passed as an extra to the activities opened from the drawer.
     */
    boolean isConnecting = false;
    TextView dateText;

    private Button statusButton;
    private CircleImageView avatarView;
    private TextView nameText;

    LinearLayout syncPanel;
    LinearLayout connectPanel;
    private ImageView wifiIcon;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Follows the existing 0/1/2/3 scheme: toggleCalendar adds 2 when it starts an animation, so 0
     * becomes 2 and 1 becomes 3. In states 2 and 3, toggleCalendar returns without acting and
     * handleCalendarToggle reports the event as consumed.
     */
    int calendarState = 0;

    private TextView statusText3;
    SleepRecordAdapter historyAdapter;
    private Button sleepButton;
    private Button trendButton;
    private FrameLayout bluetoothIconFrame;
    private ImageView connectIcon;
    private ImageView deviceIcon;
    private LinearLayout mainContainer;
    LinearLayout progressPanel2;
    private RoundCornerProgressBar updateProgressBar;
    private TextView updateText;
    ImageView updateArrow;
    private ImageView vipIcon;
    private ImageView avatarFrame;
    private LinearLayout sleepHintPanel;
    FrameLayout headerFrame;
    /**
     * Pixel heights set once in initViews (32dp and 70dp). showConnectingAnimation animates the
     * header between them, and showCalendarPanel uses the smaller one as the header's minimum
     * height.
     */
    int minHeaderHeight;
    int sleepPanelHeight;
    /**
     * Loaded from the "recentDevice" preferences on create and on every resume. A null mac means
     * no device is remembered, so start-sleep opens the search screen instead of connecting.
     */
    private String recentDeviceName;
    private String recentDeviceMac;

    /**
     * Epoch milliseconds of the start time of the last record in the latest non-empty page, parsed
     * with timeFormat. It is kept in and restored from the instance state.
     */
    long lastItemTime;
    /**
     * True when the pending request replaces the list, false when its page is appended.
     * applySleepAssessList and hasRecords branch on it.
     */
    private boolean isRefreshData = true;

    CompactCalendarView calendarView;
    /**
     * The records the adapter shows. A refresh clears it, each page is appended to it, and it is
     * parcelled in onSaveInstanceState.
     */
    ArrayList<SleepAssessModel> dayHistoryList = new ArrayList<SleepAssessModel>();
    SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年M月", Locale.getDefault());

    /**
     * The time of the first creation, used as the initial date for the list request and kept
     * across recreation.
     */
    long oldTime;
    private boolean firstStart;

    private ImageButton menuButton;
    private ImageButton calendarButton;
    private ImageView btIcon2;
    private BtConnectFailedDialog btFailedDialog;
    private SingleButtonDialog batteryDialog;
    private DeviceWifiDisconnectDialog wifiDialog;
    /**
     * Formats times as twelve digits, two each for year, month, day, hour, minute and second.
     * Long.valueOf turns that text into a number that keeps time order within one century, and the
     * server queries receive that number.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    boolean isFirstLoad;
    /**
     * Holds the firmware-upgrade AlertDialog built in applyOtaInfo or checkDeviceVersion. It is
     * built only once, so its positive-button listener comes from whichever of those two methods
     * built it first. The status methods dismiss it.
     */
    private Dialog batteryHolder;
    /**
     * Handle of the latest sleep-assessment request. requestSleepData cancels it before it stores
     * the next one, so two overlapping page requests never both reach the list.
     */
    com.network.http.request.RequestHandle sleepRequest = null;
    /**
     * Time of the last back press that showed the exit toast. onBackPressed exits only if the next
     * press comes within 2000ms of it.
     */
    private long lastBackTime;

    private AdvertisementFragment adDialog;
    /**
     * Handles kept so that a newer push-read request or firmware query can cancel the older one
     * first.
     */
    private com.network.http.request.RequestHandle avatarRequest;
    private com.network.http.request.RequestHandle scoreRequest;

    PushUrlModel versionInfo;
    private LinearLayout wifiPanel3;
    long unusedTime;
    boolean isUpdateShown;
    /**
     * Counts Wi-Fi syncs that report the device network as ready, capped at 2. The upgrade prompt
     * appears only while it equals 1, which means only on the first ready sync seen by this
     * activity instance.
     */
    private int wifiSyncCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug(TAG, "onCreate");
        // With an empty user id this asks ActivityStack to log out. onCreate then carries on with
        // its remaining steps.
        checkUserLoggedIn();
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_main);
        registerEventListeners();
        // A non-null bundle means recreation: onRestoreInstanceState then refills the list from
        // the saved records, and no new request is sent.
        if (savedInstanceState == null) {
            firstStart = true;
            isFirstLoad = true;
            oldTime = System.currentTimeMillis();
            // loadDate passes true for isRefreshData, so the first response replaces the list
            // rather than being appended to it.
            loadDate(new Date(oldTime));
            loadSleepData();
        }
        LogUtil.logDebug(TAG, "current software version:" + AppInfo.getAppVersion());
        LogUtil.logDebug(TAG, "Model Number: " + AppInfo.getHardwareModel() + ",\nSDK Version:" + Build.VERSION.SDK_INT + ",\nSystem Version:" + AppInfo.getOsVersion());
        // Loads the remembered device before onResume first checks the connection state; onResume
        // loads it again to pick up changes made on other screens.
        loadRecentDevice();
    }

    final void checkBluetoothState() {
        // Bonded devices are only logged. A connection is attempted only when a device address is
        // remembered. Passing true means a not-bonded result will not open the search screen,
        // because nobody tapped anything.
        if (BtMonitor.getInstance().isBluetoothEnabled()) {
            LogUtil.logDebug(TAG, "bluetooth is enabled");
            Set<BluetoothDevice> pairedDevices = BtMonitor.getInstance().getBondedDevices();
            // If there are paired devices
            if (pairedDevices != null && pairedDevices.size() != 0) {
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    LogUtil.logDebug(TAG, "bound devices name:" + device.getName() + " address:" + device.getAddress());
                }
            }
            if (recentDeviceMac != null) {
                connectDevice(true);

            }
        } else {
            LogUtil.logDebug(TAG, "bluetooth is disabled");
        }
    }


    private void checkUserLoggedIn() {
        if (TextUtils.isEmpty(UserLab.getInstance().getUserId())) {
            LogUtil.logDebug(TAG, "user id is null, exit!!!");
            ActivityStack.getInstance().logout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logInfo(TAG, "onResume");
        loadRecentDevice();
        // Each of the three connection predicates from the base class selects one header state.
        // Note that the isDeviceConnecting branch shows the disconnected header and the last
        // branch shows the connecting one.
        if (isDeviceConnected()) {
            btConnectPending = false;
            showBtConnectedStatus();
            // While the device is already connected, returning to this screen asks
            // SleepDataManager to stop the sensor.
            SleepDataManager.getInstance().requestStopSensor();
        } else if (isDeviceConnecting()) {
            btConnectPending = false;
            showBtDisconnectedStatus();
        } else {
            showBtConnectingStatus();
        }
        // Runs on every resume so that profile edits made on other screens show up in the drawer
        // header.
        refreshUserInfo();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the swipe spinner so it is not still spinning when the user comes back.
        stopRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the handler stops EventCentre from calling onEvent on views that are being
        // destroyed. The Bluetooth links and the connect-timeout thread end with the screen.
        EventCentre.getInstance().removeHandler(this);
        BtMonitor.getInstance().disconnectAll();
        cancelTimeout();
        LogUtil.logDebug(TAG, "onDestroy");
    }

    @Override
    protected void registerEventListeners() {
        // onEvent switches on these same codes, and onDestroy removes this handler again.
        EventCentre instance = EventCentre.getInstance();
        instance.addHandler(1001, this);
        instance.addHandler(1002, this);
        instance.addHandler(1003, this);
        instance.addHandler(1005, this);
        instance.addHandler(1004, this);
        instance.addHandler(1006, this);
        instance.addHandler(1007, this);
        instance.addHandler(1008, this);
        instance.addHandler(212, this);
        instance.addHandler(1018, this);
        instance.addHandler(1016, this);
        instance.addHandler(1009, this);
        instance.addHandler(1025, this);
        instance.addHandler(217, this);
        instance.addHandler(1030, this);
        instance.addHandler(1035, this);
        instance.addHandler(218, this);
        instance.addHandler(230, this);
        instance.addHandler(229, this);
        instance.addHandler(1041, this);

    }


    private void showBtConnectingStatus() {
        LogUtil.logInfo(TAG, "btConnectingStatus");
        // This resets the header message and spinner, then collapses the header unless
        // isConnecting is already set.
        showConnectingAnimation();
        btIcon2.setBackgroundResource(R.drawable.bluetooth_icon2_connecting);
        dismissDialog(batteryHolder);
        dismissBatteryDialog();
        dismissWifiDialog();
        dismissBtFailedDialog();

        ((AnimationDrawable) btIcon2.getBackground()).start();
        connectIcon.setBackgroundResource(R.drawable.status_icon_no_electricity);
        wifiPanel3.setVisibility(View.GONE);
        // Slides both icons from -48dp back to 0, undoing the shift showBtConnectedStatus applies.
        // The guard keeps the translation from running again while the icons are already at 0.
        if (panelVisible) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(bluetoothIconFrame, "translationX", -DensityUtil.dpToPx(context, 48), 0);
            a1.setDuration(200).start();
            ObjectAnimator b1 = ObjectAnimator.ofFloat(connectIcon, "translationX", -DensityUtil.dpToPx(context, 48), 0);
            b1.setDuration(200).start();
            panelVisible = false;
        }
    }


    private void showBtConnectedStatus() {
        LogUtil.logInfo(TAG, "btConnectedStatus");
        // A successful link ends the connect-timeout thread started in connectDevice.
        cancelTimeout();
        // The success message is skipped while the session is flagged. Delay 0 makes showBtMessage
        // restore the header panels at once.
        if (!SleepSession.getInstance().isFlagged()) {
            showBtMessage("设备连接成功", 0);
        }
        btIcon2.setBackgroundResource(R.drawable.bluetooth_icon2_connected);
        // isCompleted picks between the un_charge and charge icons. In the un_charge case any open
        // battery dialog is dismissed too.
        if (SleepSession.getInstance().isCompleted()) {
            connectIcon.setBackgroundResource(R.drawable.status_icon_un_charge);
            dismissBatteryDialog();
        } else {
            connectIcon.setBackgroundResource(R.drawable.status_icon_charge);
        }
        // In the isDone state the sleep animation replaces the Wi-Fi icon. Otherwise the Wi-Fi
        // icon shows isValid: wifi2 when true, when the Wi-Fi button and dialog are also closed,
        // and wifi1 when false.
        if (SleepSession.getInstance().isDone()) {
            LogUtil.logInfo(TAG, "isSleepStateStart true");
            statusButton.setText(getString(R.string.str_register_code));
            wifiIcon.setVisibility(View.GONE);
            wifiPanel3.setVisibility(View.GONE);
            sleepIcon.setVisibility(View.VISIBLE);
        } else {
            if (SleepSession.getInstance().isValid()) {
                LogUtil.logDebug(TAG, "net connect");
                wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi2);
                wifiPanel3.setVisibility(View.GONE);
                dismissWifiDialog();
            } else {
                LogUtil.logDebug(TAG, "net disconnect");
                wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi1);
            }
            LogUtil.logInfo(TAG, "isSleepStateStart false");
            statusButton.setText(getString(R.string.str_no_register_code));
            wifiIcon.setVisibility(View.VISIBLE);
            sleepIcon.setVisibility(View.GONE);
        }

        // Shifts both icons 48dp to the left only on the first connected update after a reset, so
        // repeated syncs do not push them further left.
        if (!panelVisible) {
            ObjectAnimator a2 = ObjectAnimator.ofFloat(bluetoothIconFrame, "translationX", 0, -DensityUtil.dpToPx(context, 48));
            a2.setDuration(200).start();
            ObjectAnimator b2 = ObjectAnimator.ofFloat(connectIcon, "translationX", 0, -DensityUtil.dpToPx(context, 48));
            b2.setDuration(200).start();
            panelVisible = true;
        }
    }

    private void showBtDisconnectedStatus() {
        LogUtil.logInfo(TAG, "btDisconnectedStatus");
        btIcon2.setBackgroundResource(R.drawable.bluetooth_icon2_connecting);
        // A lost link drops the saved upload progress and slides the progress panel away, so a
        // later reconnect does not show an old percentage.
        clearDeviceProgress();
        hideCalendarPanel(true);

        // The 2000ms delay leaves the failure text on screen before AnimationStarter runs.
        showBtMessage("设备连接失败", 2000);
        dismissDialog(batteryHolder);
        dismissBatteryDialog();
        dismissWifiDialog();
        ((AnimationDrawable) btIcon2.getBackground()).start();
        statusButton.setText(getString(R.string.str_register_code_offline));
        connectIcon.setBackgroundResource(R.drawable.status_icon_no_electricity);
        wifiPanel3.setVisibility(View.GONE);

        if (panelVisible) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(bluetoothIconFrame, "translationX", -DensityUtil.dpToPx(context, 48), 0);
            a1.setDuration(200).start();
            ObjectAnimator b1 = ObjectAnimator.ofFloat(connectIcon, "translationX", -DensityUtil.dpToPx(context, 48), 0);
            b1.setDuration(200).start();
            panelVisible = false;
        }
    }


    @Override
    protected void findProgressViews() {
        topPanel = (LinearLayout) findViewById(R.id.main_top_panel);
        connectPanel = (LinearLayout) findViewById(R.id.main_header_panel);
        syncPanel = (LinearLayout) findViewById(R.id.main_content_panel);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        bluetoothIconFrame = (FrameLayout) findViewById(R.id.main_device_icon);
        // progressBar is not declared in this class, so it is a field inherited from BaseActivity.
        progressBar = (ProgressBar) findViewById(R.id.main_device_progress);
        headerFrame = (FrameLayout) findViewById(R.id.main_header);
        wifiPanel3 = (LinearLayout) findViewById(R.id.main_device_wifi_button);
        connectIcon = (ImageView) findViewById(R.id.main_device_status);
        vipIcon = (ImageView) findViewById(R.id.main_vip_icon);
        deviceIcon = (ImageView) findViewById(R.id.main_sync_icon);
        avatarFrame = (ImageView) findViewById(R.id.main_avatar_frame);
        statusButton = (Button) findViewById(R.id.main_status_button);
        sleepButton = (Button) findViewById(R.id.sleep_button);
        trendButton = (Button) findViewById(R.id.trend_button);
        statusText3 = (TextView) findViewById(R.id.main_header_message);
        sleepHintPanel = (LinearLayout) findViewById(R.id.sleep_hint);

        avatarView = (CircleImageView) findViewById(R.id.main_user_photo);
        nameText = (TextView) findViewById(R.id.main_user_name);

        titleText = (TextView) findViewById(R.id.toolbar_name);
        sleepIcon = (ImageView) findViewById(R.id.main_sleep_icon);


        menuButton = (ImageButton) findViewById(R.id.nav_menu);
        calendarButton = (ImageButton) findViewById(R.id.open_calendar);
        dateText = (TextView) findViewById(R.id.main_date_picker);
        wifiIcon = (ImageView) findViewById(R.id.main_wifi_button3);
        btIcon2 = (ImageView) findViewById(R.id.main_bluetooth_button2);
        calendarView = (CompactCalendarView) findViewById(R.id.compacctcalendar_view);

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);


        progressPanel2 = (LinearLayout) findViewById(R.id.main_footer_update);
        updateProgressBar = (RoundCornerProgressBar) findViewById(R.id.main_progress_bar);
        updateText = (TextView) findViewById(R.id.main_progress_text);
        updateArrow = (ImageView) findViewById(R.id.main_arrow_top);
    }


    @Override
    protected void initViews() {
        // Both pixel sizes are computed once here because showConnectingAnimation reuses them for
        // every header animation.
        sleepPanelHeight = DensityUtil.dpToPx(context, 70);
        minHeaderHeight = DensityUtil.dpToPx(context, 32);
        connectIcon.setBackgroundResource(R.drawable.status_icon_no_electricity);
        wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi1);
        // The sleep icon's animation is started once here; showBtConnectedStatus only switches the
        // icon between visible and gone.
        AnimationDrawable mSleepAnimation = (AnimationDrawable) sleepIcon.getBackground();
        mSleepAnimation.start();
        dateText.setText(yearMonthFormat.format(calendarView.getFirstDayOfCurrentMonth()));
        initCalendar();
        initDrawer();
        initRecyclerView();
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1);
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));
        // Posting the runnable delays it until the layout has been attached and measured, and it
        // then runs on the UI thread.
        refreshLayout.post(new ShowRefreshRunnable(this));
    }

    private void initCalendar() {
        calendarView.setDayColumnNames(getResources().getStringArray(R.array.cal_days));
        calendarView.setListener(new CalendarListener(this));
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        historyAdapter = new SleepRecordAdapter(context);
        historyAdapter.setItemListener(new SleepRecordClickListener(this));
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));
    }

    private void initDrawer() {
        // Locked closed, the drawer cannot be opened by swiping; only code can open it.
        // closeDrawerIfOpen and onBtClick close it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerListener(this));
    }


    @Override
    protected void onPostViewsInit() {
        // Each listener is constructed with this activity, so the click handling runs through this
        // activity's package-visible methods.
        menuButton.setOnClickListener(new MenuClickListener(this));
        dateText.setOnClickListener(new DoubleTapListener(this));
        wifiPanel3.setOnClickListener(new WifiClickListener(this));
        calendarButton.setOnClickListener(new CalendarClickListener(this));
        trendButton.setOnClickListener(new RefreshClickListener(this));
        sleepHintPanel.setOnClickListener(new MainListClickListener(this));
        btIcon2.setOnClickListener(new MainSecondClickListener(this));
        sleepButton.setOnClickListener(new ReselectClickListener(this));
        statusButton.setOnClickListener(new MainDateClickListener(this));
    }


    final void onStartSleepClick() {
        LogUtil.logInfo(TAG, "mStartSleepBT click");
        // When connected, RealTimeActivity opens only if the sensor is ok or an assessment is
        // already running. Otherwise the battery dialog opens, with the dismiss callback that does
        // not refresh.
        if (isDeviceConnected()) {
            if (SleepDataManager.getInstance().isSensorOk() || SleepDataManager.getInstance().isAssessing()) {
                LogUtil.logInfo(TAG, "go RealTimeActivity");
                Intent intent = new Intent(context, RealTimeActivity.class);
                startActivityForResult(intent, REQUEST_REALTIME);
            } else {
                showBatteryDisconnectDialog(false);
            }
        } else {
            // Marks the connection as user-requested so that a failure shows btFailedDialog. Event
            // 1041 also runs this method, so it counts as a request as well.
            btConnectPending = true;
            // Checked in order: disconnected state only replays the connecting animation, no
            // remembered address opens the search screen, and otherwise a connection is started
            // with isStart false.
            if (isDeviceDisconnected()) {
                LogUtil.logInfo(TAG, "showPairingBtDialog");
                showConnectingAnimation();
            } else {
                if (recentDeviceMac == null) {
                    LogUtil.logInfo(TAG, "go BTSearchActivity");
                    Intent intent = new Intent(context, BTSearchActivity.class);
                    startActivityForResult(intent, SEARCH_DEVICE);
                } else {
                    connectDevice(false);
                }
            }
        }
    }

    final void openWifiList() {
        // This goes through the overridden startActivity, so the Wi-Fi list actually opens for a
        // result with REQUEST_SETTINGS.
        Intent intent = new Intent(context, WifiListActivity.class);
        startActivity(intent);

    }

    final boolean handleCalendarToggle() {
        // Returns whether the call was consumed. State 1 collapses the calendar and returns true,
        // state 0 returns false, and the animating states 2 and 3 return true without doing
        // anything.
        boolean result = true;
        // 0: 日历已收起, 1: 日历已展开, 2/3: 动画进行中
        switch (calendarState) {
            case 1:
                toggleCalendar();
                break;
            case 0:
                result = false;
                break;
            default:
                break;
        }
        return result;
    }

    final void toggleCalendar() {
        LogUtil.logDebug(TAG, "popCalendar isShowCalender:" + calendarState);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator a, c;
        ObjectAnimator b, d;
        // From state 0 the title fades out, the date fades in, and both the calendar and the list
        // slide down 258dp. State 1 plays the reverse. Any other state returns before
        // calendarState changes.
        switch (calendarState) {
            case 0:
                a = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f);
                b = ObjectAnimator.ofFloat(dateText, "alpha", 0f, 1f);
                c = ObjectAnimator.ofFloat(calendarView, "translationY", 0f, DensityUtil.dpToPx(context, 258));
                d = ObjectAnimator.ofFloat(mainContainer, "translationY", 0f, DensityUtil.dpToPx(context, 258));
                break;
            case 1:
                b = ObjectAnimator.ofFloat(dateText, "alpha", 1f, 0f);
                a = ObjectAnimator.ofFloat(titleText, "alpha", 0f, 1f);
                c = ObjectAnimator.ofFloat(calendarView, "translationY", DensityUtil.dpToPx(context, 258), 0f);
                d = ObjectAnimator.ofFloat(mainContainer, "translationY", DensityUtil.dpToPx(context, 258), 0f);
                break;
            default:
                return;
        }

        // All four animators run together for 300ms.
        set.play(a).with(b).with(d).with(c);
        set.setDuration(300L).start();
        // The +2 marks the animation as running (0 to 2, 1 to 3), which blocks any further toggle
        // until the state leaves 2 and 3.
        calendarState = calendarState + 2;
        // The listener is added after start, but the end callback arrives on a later animation
        // frame, so it still receives it.
        set.addListener(new MainAnimatorListener(this));
    }

    private void loadRecentDevice() {
        // Reads the private "recentDevice" store. A missing key gives null, which the callers
        // treat as no remembered device.
        SharedPreferences sharedPreferences = getSharedPreferences("recentDevice", Context.MODE_PRIVATE);
        recentDeviceMac = sharedPreferences.getString("mac", null);
        recentDeviceName = sharedPreferences.getString("name", null);
        LogUtil.logDebug(TAG, "getRecentDevice: recentDeviceName" + recentDeviceName);

    }


    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call from this activity becomes a request for a result.
        // onActivityResult therefore runs after each return, including its battery check.
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    public void requestMonthSleepScore(Date date) {
        LogUtil.logDebug(TAG, "requestMonthSleepScore");
        // The date is snapped to the first day of its month at 00:00:00.000. For example, any day
        // of month 11 gives start yy1101000000. After the month is added, end is yy1201000000, or
        // the next year's 0101000000 when the month is 12.
        Calendar dCal = Calendar.getInstance();
        dCal.setTime(date);
        dCal.set(Calendar.DAY_OF_MONTH, 1);
        dCal.set(Calendar.HOUR_OF_DAY, 0);
        dCal.set(Calendar.MINUTE, 0);
        dCal.set(Calendar.SECOND, 0);
        dCal.set(Calendar.MILLISECOND, 0);

        long start = Long.valueOf(timeFormat.format(dCal.getTime()));
        dCal.add(Calendar.MONTH, 1);
        long end = Long.valueOf(timeFormat.format(dCal.getTime()));

        // dCal now holds the start of the next month, so isCache is true only when the whole
        // requested month is in the past.
        boolean isCache = System.currentTimeMillis() > dCal.getTimeInMillis();
        LogUtil.logDebug(TAG, "requestSleepScore start:" + start + " end:" + end + "isCache" + isCache);
        HttpApiImpl.getInstance().querySleepScores(start, end, isCache, false, new MainStatusUpdater(this));

    }


    void loadDate(Date date) {
        // Always a replacing load, so the list restarts from this date.
        requestSleepData(date, true);
    }

    void requestSleepData(Date date, boolean isRefreshData) {
        // A null date sends nothing and only clears isFirstLoad.
        if (date == null) {
            isFirstLoad = false;
        } else {
            if (sleepRequest != null) {
                // The previous request held in sleepRequest gets cancel(true) before a new one is
                // stored.
                sleepRequest.cancel(true);
            }
            this.isRefreshData = isRefreshData;
            LogUtil.logInfo(TAG, "requestSleepData start");
            // The header text and calendar move to the requested date before the response arrives.
            dateText.setText(yearMonthFormat.format(date));
            calendarView.setCurrentDate(date);
            // This local long shadows the dateText field for the rest of the method. The setText
            // call above is the last use of the field here.
            long dateText = Long.valueOf(timeFormat.format(date));
            sleepHintPanel.setVisibility(View.GONE);
            btIcon2.setVisibility(View.GONE);
            LogUtil.logDebug(TAG, "getActorSleepDataByAssesDescend currTime: " + dateText);
            // The stored handle is what the next call cancels. SleepDataCallback keeps the date
            // that was requested.
            sleepRequest = HttpApiImpl.getInstance().querySleepAssessments(7, dateText, false, new SleepDataCallback(this, date));
        }
    }

    public void onBtClick(View view) {
        // Opening screens goes through the overridden startActivity. Every branch, including the
        // default, ends by closing the drawer.
        switch (view.getId()) {
            case R.id.nav_user:
                Intent i = new Intent(context, UserInfoActivity.class);
                i.putExtra("isConnecting", isConnecting);
                startActivity(i);
                break;
            case R.id.main_top_panel:
                startActivity(new Intent(context, VideoTeachActivity.class));
                break;
            case R.id.nav_pressure:
                Intent j = new Intent(context, SleepTrendActivity.class);
                j.putExtra("isConnecting", isConnecting);
                startActivity(j);
                break;
            case R.id.nav_device:
                // Opening the device screen while connecting marks the attempt as user-requested,
                // so a failure later shows btFailedDialog.
                if (isDeviceConnecting()) {
                    btConnectPending = true;
                }
                Intent k = new Intent(context, DeviceActivity.class);
                k.putExtra("isConnecting", isConnecting);
                startActivity(k);
                break;
            case R.id.nav_feedback:
                Intent l = new Intent(context, FeedbackActivity.class);
                l.putExtra("isConnecting", isConnecting);
                startActivity(l);
                break;
            case R.id.nav_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.nav_quit:
                showLogoutDialog();
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void showLogoutDialog() {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setTitle("确认退出登录?").setPositiveButton(getResources().getString(R.string.str_resolve), new LogoutClickListener(this)).setNegativeButton(getResources().getString(R.string.str_dismiss), null).show();
    }


    private void connectDevice(boolean isStart) {
        // All existing links are dropped first, so only one connection attempt is active at a
        // time.
        BtMonitor.getInstance().disconnectAll();
        LogUtil.logDebug(TAG, "attempt connect device");
        BtResult result = BtMonitor.getInstance().connectToAddress(recentDeviceMac);
        // With Bluetooth off, the base class asks to enable it; a cancelled request comes back in
        // onActivityResult as REQUEST_ENABLE_BLUETOOTH.
        if (result.equals(BtResult.eErrorBTClosed)) {
            LogUtil.logDebug(TAG, "bluetooth closed");
            requestEnableBluetooth();
        } else if (result.equals(BtResult.eErrorBTNotBond)) {
            LogUtil.logDebug(TAG, "bluetooth not bound");
            if (!isStart) {
                Intent intent = new Intent(context, BTSearchActivity.class);
                startActivityForResult(intent, SEARCH_DEVICE);
            }
        } else {
            // On any other result, ConnectTimeoutThread is started; onConnectTimeout cancels the
            // attempt if the state is still disconnected when it fires.
            timeoutThread = new ConnectTimeoutThread(this);
            timeoutThread.start();
            showConnectingAnimation();
        }
    }

    static boolean isDeviceDisconnected2() {
        // True only when the session is neither valid nor done.
        return !SleepSession.getInstance().isValid() && !SleepSession.getInstance().isDone();
    }

    private void showBatteryDisconnectDialog(boolean isWlanConnected) {
        // The fragment is created once. On later calls nothing happens if the activity is
        // finishing or the dialog is already added, so at most one copy is shown.
        if (batteryDialog == null) {
            batteryDialog = new SingleButtonDialog();
        } else {
            if (isFinishing())
                return;
            if (batteryDialog.isAdded()) {
                LogUtil.logDebug(TAG, "mDeviceBatteryDisconnectDialogFragment is Added");
                return;
            }
        }
        // The boolean only picks the dismiss callback: RefreshActionListener when the device WLAN
        // was connected, SimpleActionListener otherwise.
        if (isWlanConnected) {
            batteryDialog.setDismissCallback(new RefreshActionListener(this));
        } else {
            batteryDialog.setDismissCallback(new SimpleActionListener(this));
        }
        batteryDialog.show(getFragmentManager(), "battery disconnect");
    }

    final void dismissBatteryDialog() {
        if (batteryDialog != null) {
            batteryDialog.dismiss();
        }
    }

    private void showBtFailedDialog() {
        // Same single-instance pattern as the battery dialog: create once, then skip while
        // finishing or already added.
        if (btFailedDialog == null) {
            btFailedDialog = new BtConnectFailedDialog();
        } else {
            if (isFinishing())
                return;
            if (btFailedDialog.isAdded()) {
                LogUtil.logDebug(TAG, "mBtConnectFailedDialogFragment is Added");
                return;
            }
        }
        btFailedDialog.show(getFragmentManager(), "btFailed");
    }

    private void dismissBtFailedDialog() {
        if (btFailedDialog != null) {
            btFailedDialog.dismiss();
        }
    }

    final void showWifiDisconnectDialog() {
        if (wifiDialog == null) {
            wifiDialog = new DeviceWifiDisconnectDialog();
        } else {
            if (isFinishing())
                return;
            if (wifiDialog.isAdded()) {
                LogUtil.logDebug(TAG, "mBtConnectFailedDialogFragment is Added");
                return;
            }
        }
        wifiDialog.show(getFragmentManager(), "wifi disconnect");
    }

    private void dismissWifiDialog() {
        if (wifiDialog != null) {
            wifiDialog.dismiss();
        }
    }

    private void showConnectingAnimation() {
        // The header message is rewritten and the spinner shown on every call, even when the
        // collapse animation below is skipped.
        statusText3.setText(String.format("正在连接梦加%s", recentDeviceName));
        progressBar.setVisibility(View.VISIBLE);
        // Only the first call after isConnecting was cleared animates. Over 300ms the header
        // height goes from 70dp to 32dp through HeightAnimatorListener, syncPanel fades in, and
        // connectPanel slides down 70dp while it fades out.
        if (!isConnecting) {
            isConnecting = true;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(sleepPanelHeight, minHeaderHeight);
            valueAnimator.addUpdateListener(new HeightAnimatorListener(this));
            ObjectAnimator a = ObjectAnimator.ofFloat(syncPanel, "Alpha", 0f, 1f);
            ObjectAnimator c = ObjectAnimator.ofFloat(connectPanel, "translationY", 0f, sleepPanelHeight);
            ObjectAnimator b = ObjectAnimator.ofFloat(connectPanel, "Alpha", 1f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.play(a).with(b).with(c).with(valueAnimator);
            set.setDuration(300L).start();
        }
    }

    private void showBtMessage(String s, int i) {
        // The text and spinner change at once. The header animation back is posted only if the
        // connecting layout is active.
        statusText3.setText(s);
        progressBar.setVisibility(View.GONE);
        // Clearing the flag before posting means a second call before AnimationStarter runs posts
        // nothing more. The Handler is bound to the calling thread's looper, so this must run on
        // the UI thread.
        if (isConnecting) {
            isConnecting = false;
            Handler handler = new Handler();
            handler.postDelayed(new AnimationStarter(this), i);
        }
    }

    @Override
    public boolean onEvent(BtMessage msg) {
        // Returns true only for code 217. Every other code, handled or not, returns false.
        switch (msg.getCode()) {
            case 217:
                LogUtil.logDebug(TAG, "D_to_C_Synchronous_Wifi");
                onWifiSync((BtWifiSyncMsg) msg);
                return true;
            case 218:
                LogUtil.logDebug(TAG, "D_to_C_Synchronous_DeviceCtrl");
                onDeviceCtrlSync((BtDeviceInfoMsg) msg);
                break;
            case 229:
                // Code 229: the upload percentage goes into the session as source type and into
                // the "device_progress" store, and the progress panel shows it; lastResult is set
                // to 1.
                updateText.setText("正在下载");
                BtUploadProgressMsg processModel = (BtUploadProgressMsg) msg;
                LogUtil.logDebug(TAG, "D_TO_C_UPLOAD_PACKAGE_PROGRESS" + processModel.toString());
                SleepSession.getInstance().setSourceType(processModel.getProgress());
                SleepSession.getInstance().setLastResult(1);
                saveProgress(processModel.getProgress());
                setUploadProgress(processModel.getProgress());
                break;
            case 230:
                BtUpdateStateMsg updateStateModel = (BtUpdateStateMsg) msg;
                LogUtil.logDebug(TAG, "set update state:" + updateStateModel.toString());
                // Code 230: the raw state is stored in the session. State 2 pins progress at 100,
                // and state 6 clears the saved progress and slides the panel away.
                SleepSession.getInstance().setLastResult(updateStateModel.getState());
                switch (updateStateModel.getState()) {
                    case 2:
                        updateText.setText("正在安装");
                        SleepSession.getInstance().setSourceType(100);
                        saveProgress(100);
                        break;
                    case 6:
                        clearDeviceProgress();
                        hideCalendarPanel(true);
                        break;
                    default:
                        break;
                }
                break;
            case 1001:
                LogUtil.logDebug(TAG, "ACTION_BT_CONNECT");
                onBtConnect((BtConnectMsg) msg);
                break;
            case 1009:
                onBtStateChanged((BtStateMsg) msg);
                break;
            case 1018:
                LogUtil.logDebug(TAG, "ACTION_WEB_ERROR");
                // Code 1018 shows the HTTP error toast and stops the swipe spinner, so a failed
                // refresh does not keep spinning.
                ErrorInfo model = (ErrorInfo) msg;
                showWebError();
                refreshLayout.setRefreshing(false);
                LogUtil.logDebug(TAG, String.format("web error, type is %d, error code is %d, error is %s", model.getStatus(), model.getCode2(), model.getError()));
                break;
            case 1030:
                LogUtil.logDebug(TAG, "ACTION_WEB_GET_USER_INFO");
                refreshUserInfo();
                break;
            case 1035:
                LogUtil.logDebug(TAG, "ACTION_WEB_GET_SCORE");
                break;
            // Code 1041 runs the same decision tree as tapping the start-sleep button.
            case 1041:
                onStartSleepClick();
                break;
            default:
                break;
        }
        return false;
    }


    void applySleepScores(SleepScoreListModel scoreListModel) {
        // A null model leaves the calendar untouched. An empty list still reaches invalidate.
        if (scoreListModel != null) {
            List<SleepScore> scores = scoreListModel.getScoreList();
            int len = scores.size();
            SleepScore preScore, curScore;
            if (len > 0) {
                preScore = scores.get(0);
                for (int i = 0; i < len; i++) {
                    curScore = scores.get(i);
                    // 同一个月内结束时间不晚于上一条的记录不再标记
                    if (i > 0 && curScore.end <= preScore.end && curScore.start.substring(0, 6).equals(preScore.start.substring(0, 6))) {
                        continue;
                    }
                    try {
                        // The start text is turned into epoch milliseconds for the calendar day. A
                        // ParseException skips that score and leaves preScore unchanged.
                        long dateInMills = timeFormat.parse(curScore.start).getTime();
                        int varColor = ScoreColorUtil.scoreColor(curScore.score);
                        LogUtil.logDebug(TAG, "Date:" + curScore.start + "score" + curScore.score + "end" + curScore.end);
                        calendarView.addEvent(new CalendarDayEvent(dateInMills, varColor));
                        preScore = curScore;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Redraws the calendar after the events are added.
            calendarView.invalidate();
        }
    }


    private boolean isWlanReady() {
        // The toast depends on SleepSession.isValid, but the return value depends only on
        // SleepDataManager.isReady, which onWifiSync sets to true.
        if (!SleepSession.getInstance().isValid()) {
            showToast("设备WLAN没有连接，请确保设备不在检测中，且WLAN已连接");
        }
        return SleepDataManager.getInstance().isReady();
    }

    private void checkWlan() {
        if (isWlanReady()) {
            // A newer check cancels any firmware query still in flight.
            if (scoreRequest != null) {
                scoreRequest.cancel(true);
            }
            //批量更新固件检测
            String str = SleepSession.getInstance().getVersion();
            if (!TextUtils.isEmpty(str)) {
                // Only a device version above 1.4.1880 asks the server. For example, 1.4.1900
                // compared with 1.4.1880 gives 2 and a server query, while 1.4.1880 gives 1 and
                // 1.3.9999 gives 0, and both of those use the local comparison in
                // checkDeviceVersion.
                if (compareVersion(str, "1.4.1880", ".") == 2) {
                    scoreRequest = HttpApiImpl.getInstance().checkFirmwareUpdate(SleepSession.getInstance().getRemark(), SleepSession.getInstance().getVersion(), new SleepSummaryCallback(this));
                } else {
                    //可以比较版本号
                    checkDeviceVersion();
                }
            }
        }
    }

    /**
     * 比较版本号
     *
     * @param currentV 当前版本
     * @param remoteV  对比版本
     * @param spe      分隔符
     * @return 0表示当前版本小于对比版本，1表示相等，2表示当前版本大于对比版本，-1表示版本号为空
     */
    private int compareVersion(String currentV, String remoteV, String spe) {
        // Splits both strings on the separator. Every token compared must be decimal digits, or
        // Integer.parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(currentV) && !TextUtils.isEmpty(remoteV)) {
            StringTokenizer st0 = new StringTokenizer(currentV, spe);
            StringTokenizer st1 = new StringTokenizer(remoteV, spe);
            List<String> list_1 = new ArrayList<String>();
            List<String> list_2 = new ArrayList<String>();
            while (st0.hasMoreTokens()) {
                list_1.add(st0.nextToken());
            }
            while (st1.hasMoreTokens()) {
                list_2.add(st1.nextToken());
            }
            // Only positions that remoteV has are compared. If currentV runs out first, the result
            // is 0. Extra trailing tokens in currentV are ignored, so 1.4.1880.5 against 1.4.1880
            // gives 1.
            for (int i = 0; i < list_2.size(); i++) {
                if (i >= list_1.size()) {
                    return 0;
                }
                if (Integer.parseInt(list_2.get(i)) > Integer.parseInt(list_1.get(i))) {
                    return 0;
                }
                if (Integer.parseInt(list_2.get(i)) < Integer.parseInt(list_1.get(i))) {
                    return 2;
                }
            }
            // Every compared position matched.
            return 1;
        } else {
            return -1;
        }
    }

    private boolean isUpgradeAvailable(String deviceVersion, String newVersion) {
        // An empty or "NULL" (any case) version on either side means no upgrade is reported.
        if (TextUtils.isEmpty(deviceVersion) || "NULL".equalsIgnoreCase(deviceVersion)) {
            return false;

        } else if (!TextUtils.isEmpty(newVersion) && !"NULL".equalsIgnoreCase(newVersion)) {
            // Reports an upgrade only when the device version is lower. For example, 1.0.8 against
            // 1.0.9 gives 0 and true, while equal versions give 1 and false.
            int diff = compareVersion(deviceVersion, newVersion, ".");
            return diff == 0;
        }
        return false;
    }

    void applyOtaInfo(OtaInfoModel otaInfo) {
        LogUtil.logDebug(TAG, "get device version success");
        if (otaInfo != null) {
            // The model is stored in the session before it is checked, so the stored report file
            // below refers to this response.
            SleepSession.getInstance().setReportFile(otaInfo);
            // The ROM and app version pairs are checked separately, and either one is enough to
            // show the upgrade markers.
            boolean isRomNew = isUpgradeAvailable(otaInfo.getStartVer(), otaInfo.getEndVer());
            boolean isAppNew = isUpgradeAvailable(otaInfo.getStartAppVer(), otaInfo.getEndAppVer());
            LogUtil.logDebug(TAG, String.format(Locale.getDefault(), "isRomNew is %b, isAppNew is %b", isRomNew, isAppNew));
            if (isRomNew || isAppNew) {
                deviceIcon.setVisibility(View.VISIBLE);
                avatarFrame.setVisibility(View.VISIBLE);
                // For a usable ROM start version, the stored report file is cleared when a ROM
                // upgrade is available from version 1.0.9 or lower (for example 1.0.8 gives 0), or
                // when only the app upgrade applies. A ROM upgrade from 1.0.10 gives 2 and keeps
                // it.
                if (!TextUtils.isEmpty(otaInfo.getStartVer()) && !"NULL".equalsIgnoreCase(otaInfo.getStartVer())) {
                    if (isRomNew) {
                        int diff = compareVersion(otaInfo.getStartVer(), "1.0.9", ".");
                        if (diff == 0 || diff == 1) {
                            LogUtil.logDebug(TAG, "clear rom update");
                            SleepSession.getInstance().getReportFile().clear();
                        }
                    } else {
                        SleepSession.getInstance().getReportFile().clear();
                    }
                }

                // The prompt appears only while the session is not flagged and on the first ready
                // Wi-Fi sync (wifiSyncCount is 1).
                if (!SleepSession.getInstance().isFlagged()) {
                    if (wifiSyncCount == 1) {
                        if (batteryHolder == null) {
                            // The dialog cannot be cancelled, so only its buttons close it. Its
                            // window fades in over the platform's short animation time.
                            batteryHolder = new AlertDialog.Builder(context).setTitle(R.string.str_update_title).setMessage("M+设备有新的固件，是否升级？").setNegativeButton(getString(R.string.str_dismiss), null).setPositiveButton(getString(R.string.str_resolve), new OtaUpdateClickListener2(this)).create();
                            batteryHolder.setCancelable(false);
                        }
                        batteryHolder.show();
                        int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                        ObjectAnimator a1 = ObjectAnimator.ofFloat(batteryHolder.getWindow().getDecorView(), "alpha", 0f, 1f);
                        a1.setDuration(animationTime).start();
                    }
                }
            } else {
                clearUpdateViews();
            }
        }
    }

    private void checkDeviceVersion() {
        // The logs treat getAlternateId as the device's current version and getToken as the newest
        // one.
        String oldVersion = SleepDataManager.getInstance().getAlternateId();
        String newVersion = SleepDataManager.getInstance().getToken();
        LogUtil.logInfo(TAG, "checkDeviceVersion newVersion:" + newVersion);
        LogUtil.logInfo(TAG, "checkDeviceVersion oldVersion:" + oldVersion);
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            // Both versions must be non-empty, and nothing is compared while the state is
            // connecting.
            if (!isDeviceConnecting()) {
                int diff = compareVersion(oldVersion, newVersion, ".");
                LogUtil.logDebug(TAG, "compare:" + diff);
                // A result of 0 means the current version is lower. The markers and the one-time
                // prompt then follow the same rules as in applyOtaInfo, but use
                // DeviceUpdateClickListener.
                if (diff == 0) {
                    deviceIcon.setVisibility(View.VISIBLE);
                    avatarFrame.setVisibility(View.VISIBLE);
                    if (!SleepSession.getInstance().isFlagged()) {
                        if (wifiSyncCount == 1) {
                            if (batteryHolder == null) {
                                batteryHolder = new AlertDialog.Builder(context).setTitle(R.string.str_update_title).setMessage("M+设备有新的固件，是否升级？").setNegativeButton(getString(R.string.str_dismiss), null).setPositiveButton(getString(R.string.str_resolve), new DeviceUpdateClickListener(this)).create();
                                batteryHolder.setCancelable(false);
                            }
                            batteryHolder.show();
                            int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                            ObjectAnimator a1 = ObjectAnimator.ofFloat(batteryHolder.getWindow().getDecorView(), "alpha", 0f, 1f);
                            a1.setDuration(animationTime).start();
                        }
                    }

                } else {
                    clearUpdateViews();
                }
            }
        }
    }

    private boolean hasUserInfo() {
        return !TextUtils.isEmpty(UserLab.getInstance().getPhoneNumber()) && !TextUtils.isEmpty(UserLab.getInstance().getOpenId());
    }

    private void refreshUserInfo() {
        UserModel userModel = UserLab.getInstance().currentUserModel();
        if (userModel != null) {
            // Both markers are hidden only for a complete profile with a phone number and an
            // openId. Even then deviceIcon stays visible while connected with differing versions,
            // which is the state that the version checks use it for.
            if (userModel.isComplete() && hasUserInfo()) {
                if (!isDeviceConnected() || isSameVersion()) {
                    deviceIcon.setVisibility(View.GONE);
                }
                vipIcon.setVisibility(View.GONE);
            } else {
                deviceIcon.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
            }
            String imageData = userModel.getImageData();
            if (!TextUtils.isEmpty(imageData)) {
                // The first 22 characters are dropped before Base64 decoding, so the string must
                // be at least that long. If the bytes are not an image, decodeByteArray returns
                // null and the avatar is cleared.
                imageData = imageData.substring(22);
                byte[] bitmapArray = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                avatarView.setImageBitmap(bmp);
            }
            // The shown name falls back from the user name to the email, and then to the device
            // token from SleepDataManager.
            if (!TextUtils.isEmpty(userModel.getName())) {
                nameText.setText(userModel.getName());
            } else if (!TextUtils.isEmpty(userModel.getEmail())) {
                nameText.setText(userModel.getEmail());
            } else {
                nameText.setText(SleepDataManager.getInstance().getDeviceToken());
            }
        } else {
            deviceIcon.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onDeviceCtrlSync(BtDeviceInfoMsg msg) {
        LogUtil.logDebug(TAG, "onSyncDeviceCtrl:" + msg.toString());
        // Any device-control sync ends the user-requested connection state.
        btConnectPending = false;
        // Syncs are ignored while connecting or when the message carries an empty address.
        if (!isDeviceConnecting()) {
            if (!msg.getAddr().isEmpty()) {
                SleepDataManager.getInstance().requestReset();
                // The battery and Wi-Fi flags are read before updateFromDeviceInfo, so a dialog
                // opens only when a flag goes from true to false. For example, oldCompleted true
                // with a new value of false opens the battery dialog, while two syncs that are
                // both false do not.
                boolean oldCompleted = SleepSession.getInstance().isCompleted();
                boolean oldValid = SleepSession.getInstance().isValid();
                LogUtil.logDebug(TAG, "oldBatteryStatus:" + oldCompleted + " oldWifiStatus:" + oldValid);
                SleepSession.getInstance().updateFromDeviceInfo(msg);
                LogUtil.logDebug(TAG, "newBatteryStatus:" + SleepSession.getInstance().isCompleted() + " newWifiStatus:" + SleepSession.getInstance().isValid());
                SleepDataManager.getInstance().applyStatus(msg);
                // The header is redrawn after the session update, so the icons show the new flags.
                showBtConnectedStatus();
                // While flagged, both header panels are hidden and the progress panel shows the
                // saved source type.
                if (SleepSession.getInstance().isFlagged()) {
                    connectPanel.setVisibility(View.GONE);
                    syncPanel.setVisibility(View.GONE);
                    setUploadProgress(SleepSession.getInstance().getSourceType());
                }
                if (!SleepSession.getInstance().isDone()) {
                    if (!SleepSession.getInstance().isCompleted()) {
                        // Battery loss chooses the dismiss callback by whether Wi-Fi was connected
                        // before. Wi-Fi loss is checked only when the battery flag is still set.
                        if (oldCompleted) {
                            showBatteryDisconnectDialog(oldValid);
                        }
                    } else {
                        if (!SleepSession.getInstance().isValid()) {
                            if (oldValid) {
                                showWifiDisconnectDialog();
                            }
                        }
                    }
                    // In the state that is not done, the sensor is restarted after every accepted
                    // sync.
                    SleepDataManager.getInstance().requestStartSensor();
                } else {
                    if (!SleepSession.getInstance().isCompleted()) {
                        if (oldCompleted) {
                            showBatteryDisconnectDialog(false);
                        }
                    }
                    // In the done state both ids from the message are stored in SleepDataManager,
                    // but only when both are non-empty.
                    String recoveredActorId = msg.getUserId();
                    String recoveredAssessmentId = msg.getSleepId();
                    if (!TextUtils.isEmpty(recoveredActorId) && !TextUtils.isEmpty(recoveredAssessmentId)) {
                        SleepDataManager.getInstance().setCurrentSleepId(recoveredActorId);
                        SleepDataManager.getInstance().setUploadKey(recoveredAssessmentId);
                    }
                }
            }
        }
    }

    private void clearUpdateViews() {
        // Sets both markers from the profile alone. Unlike refreshUserInfo, it ignores the device
        // version.
        UserModel mUserModel = UserLab.getInstance().currentUserModel();
        if (mUserModel != null) {
            if (mUserModel.isComplete() && hasUserInfo()) {
                deviceIcon.setVisibility(View.GONE);
                vipIcon.setVisibility(View.GONE);
            } else {
                deviceIcon.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            deviceIcon.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSameVersion() {
        String deviceVersion = SleepDataManager.getInstance().getAlternateId();
        if (!TextUtils.isEmpty(deviceVersion)) {
            // Case-insensitive match of the two SleepDataManager values. An empty first value
            // gives false.
            return deviceVersion.equalsIgnoreCase(SleepDataManager.getInstance().getToken());
        }
        return false;
    }

    private void onBtConnect(BtConnectMsg msg) {
        LogUtil.logDebug(TAG, "onBtConnect: " + msg.toString());
        // Any connect result stops a running device discovery.
        BtMonitor.getInstance().cancelDiscovery();
        // The disconnected header is shown only if the base class does not already report the
        // disconnected state; the failure cleanup below runs for every status other than
        // eConnected.
        if (!isDeviceDisconnected() && msg.getStatus() != ConnectionState.eConnected) {
            showBtDisconnectedStatus();
        }
        if (msg.getStatus() != ConnectionState.eConnected) {
            showBtMessage("设备连接失败", 2000);
            cancelTimeout();
            dismissBtFailedDialog();
            dismissBatteryDialog();
            dismissWifiDialog();
            // The failed dialog appears only for attempts the user asked for. The flag is then
            // cleared, so one failure shows it only once.
            if (btConnectPending) {
                showBtFailedDialog();
            }
            btConnectPending = false;
            LogUtil.logDebug(TAG, "MsgTypeDef.BTConnectionStatus:" + msg.getStatus());
            hideCalendarPanel(false);
            avatarFrame.setVisibility(View.GONE);
            clearUpdateViews();
        }
    }

    private void onWifiSync(BtWifiSyncMsg msg) {
        // Ignored while connecting. Otherwise the sync counts as a live link: the timeout is
        // cancelled and the connected header is drawn.
        if (!isDeviceConnecting()) {
            LogUtil.logDebug(TAG, "onSyncWifi:" + msg.toString());
            SleepSession.getInstance().applyWifiSync(msg);
            cancelTimeout();
            showBtConnectedStatus();
            // Ready means open, state 0 and netCollect 0. Only then is the ready flag set, the
            // counter raised (0 to 1 to 2, and no further), and checkWlan run.
            if (msg.isOpen() && msg.getState() == 0 && msg.getNetCollect() == 0) {
                SleepDataManager.getInstance().setReady(true);
                if (wifiSyncCount < 2) {
                    wifiSyncCount++;
                }
                checkWlan();
                wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi2);
                wifiPanel3.setVisibility(View.GONE);
            } else {
                if (msg.getNetCollect() == 0) {
                    wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi1);
                } else {
                    wifiIcon.setBackgroundResource(R.drawable.status_icon_wifi1);
                }
                // The Wi-Fi button is shown only when no assessment is running.
                if (!SleepDataManager.getInstance().isAssessing()) {
                    wifiPanel3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void onBtStateChanged(BtStateMsg btStateMsg) {
        LogUtil.logDebug(TAG, "onBtStateChanged:" + btStateMsg.toString());
        // When the adapter turns on, a reconnect runs only if the user had asked for one, with
        // isStart false so that a not-bonded device opens the search screen.
        if (btStateMsg.getBtState() == AdapterState.eOpened) {
            if (btConnectPending) {
                connectDevice(false);
            }
        } else if (btStateMsg.getBtState() == AdapterState.eClosed) {
            // When the adapter turns off, all links are dropped, the battery icon is reset, and
            // every status dialog is closed.
            BtMonitor.getInstance().disconnectAll();
            connectIcon.setBackgroundResource(R.drawable.status_icon_no_electricity);
            showBtMessage("设备连接失败", 2000);
            dismissBtFailedDialog();
            dismissBatteryDialog();
            dismissWifiDialog();
        }
    }

    void applySleepAssessList(SleepAssessListModel sleepAssessModel) {
        // A refresh clears the list before the page is checked, so an empty refresh leaves the
        // list empty.
        if (isRefreshData) {
            dayHistoryList.clear();
        }
        List<SleepAssessModel> sleepAssessList = sleepAssessModel.getSleepAssessList();
        if (!hasRecords(sleepAssessList)) {
            return;
        } else {
            hasNoMoreData = false;
        }
        // The last record's start time becomes lastItemTime. A parse failure keeps the previous
        // value.
        String lastDate = sleepAssessList.get(sleepAssessList.size() - 1).getStartText();
        try {
            lastItemTime = timeFormat.parse(lastDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Inserting at index size() appends, so older pages follow the ones already shown.
        dayHistoryList.addAll(dayHistoryList.size(), sleepAssessList);
        historyAdapter.setRecords(dayHistoryList);
        historyAdapter.notifyDataSetChanged();
        stopRefresh();
    }

    private boolean hasRecords(List<SleepAssessModel> sleepAssessList) {
        // An empty page while appending ends with the earliest-record toast. An empty refresh
        // shows btIcon2 if nothing has ever loaded, or sleepHintPanel otherwise, and then shows
        // the list that was just cleared.
        if (sleepAssessList.size() != 0) {
            return true;
        } else {
            if (!isRefreshData) {
                stopRefresh();
                showToast("已是最早记录");
                return false;
            } else {
                if (hasNoMoreData) {
                    btIcon2.setVisibility(View.VISIBLE);
                } else {
                    sleepHintPanel.setVisibility(View.VISIBLE);
                }
                historyAdapter.setRecords(dayHistoryList);
                historyAdapter.notifyDataSetChanged();
                stopRefresh();
                return false;
            }
        }
    }


    private void stopRefresh() {
        // The null check covers calls made before findProgressViews has run.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug(TAG, "onActivityResult" + resultCode);
        // Runs after every returned activity, because startActivity is overridden to ask for
        // results: a connected device with the battery flag unset reopens the battery dialog.
        if (isDeviceConnected() && !SleepSession.getInstance().isCompleted()) {
            showBatteryDisconnectDialog(false);
        }
        // A returned REQUEST_REALTIME starts the arrow animation. A successful search marks the
        // connection as user-requested, so the next failure or adapter-on event acts on it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_REALTIME) {
                showUpdateAnimation();
            } else if (requestCode == SEARCH_DEVICE) {
                btConnectPending = true;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A refused enable-Bluetooth request shows a toast.
            if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
                showToast(getString(R.string.messgae_bt_disabled));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logDebug(TAG, "onSaveInstanceState");
        //Save the date to recreate table and list
        outState.putLong("lastItemDate", lastItemTime);
        outState.putLong("oldTime", oldTime);
        // The record list is parcelled whole, so onRestoreInstanceState can show it without a new
        // request.
        outState.putParcelableArrayList("dayHistoryList", dayHistoryList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.logDebug(TAG, "onRestoreInstanceState");

        // Android calls this after onCreate has skipped its requests for a non-null bundle, so
        // these saved values take their place.
        lastItemTime = savedInstanceState.getLong("lastItemDate");
        oldTime = savedInstanceState.getLong("oldTime");
        dayHistoryList = savedInstanceState.getParcelableArrayList("dayHistoryList");
        if (dayHistoryList != null && dayHistoryList.size() != 0) {
            for (SleepAssessModel m : dayHistoryList) {
                // Every restored record is marked invalid with setValid(false) before the adapter
                // shows it.
                m.setValid(false);
            }
            historyAdapter.setRecords(dayHistoryList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void showWebError() {
        showToast(getResources().getString(R.string.str_http_error_info));
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first.
        if (!closeDrawerIfOpen()) {
            // The exit needs two presses within 2000ms. For example, presses at t and t+1500 exit,
            // while a second press at t+2500 only shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackTime > 2000L) {
                showToast(getResources().getString(R.string.str_exit_info));
                lastBackTime = System.currentTimeMillis();
            } else {
                // On exit all links are dropped, the HTTP layer is released, and ActivityStack
                // logs out.
                BtMonitor.getInstance().disconnectAll();
                LogUtil.logDebug(TAG, "app exit normally.");
                HttpApiImpl.getInstance().release();
                ActivityStack.getInstance().logout();
            }
        }
    }

    private boolean closeDrawerIfOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }


    @Override
    protected void onConnectTimeout() {
        // When the timer fires, the connect attempt is cancelled only if the state is still
        // disconnected.
        if (isDeviceDisconnected()) {
            BtMonitor.getInstance().cancelConnect();
            LogUtil.logDebug(TAG, "time out, cancel bt connect");
        }
    }


    private void setUploadProgress(float n) {
        // The panel is shown first so the progress value is visible. Values come from code 229,
        // and code 230 with state 2 sets 100.
        showCalendarPanel(true);
        updateProgressBar.setProgress(n);
    }

    private void showCalendarPanel(boolean isSleep) {

        // Both header panels give way to the progress panel, and the header shrinks to its 32dp
        // minimum.
        syncPanel.setVisibility(View.GONE);
        connectPanel.setVisibility(View.GONE);
        headerFrame.setMinimumHeight(minHeaderHeight);
        // The slide-in runs only when the panel turns visible. Later progress updates find it
        // visible and do not restart the animation.
        if (progressPanel2.getVisibility() != View.VISIBLE) {
            progressPanel2.setVisibility(View.VISIBLE);
            if (isSleep) {
                progressPanel2.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The panel is measured so that its height can be the slide distance; it rises
                // from that offset to 0 over 300ms.
                com.nineoldandroids.animation.ObjectAnimator slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(progressPanel2, "translationY", new float[]{progressPanel2.getMeasuredHeight(), 0f});
                slideAnimator.setInterpolator(new AccelerateInterpolator());
                slideAnimator.setRepeatMode(-1);
                slideAnimator.setDuration(300L);
                slideAnimator.start();
            }

        }
    }


    private void hideCalendarPanel(boolean isAnimation) {

        // connectPanel is made visible on every call, animated or not.
        connectPanel.setVisibility(View.VISIBLE);
        // The slide-down runs only when the panel is visible and animation is requested; the
        // listener receives the end of that animation.
        if (progressPanel2.getVisibility() == View.VISIBLE && isAnimation) {
            progressPanel2.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            com.nineoldandroids.animation.ObjectAnimator slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(progressPanel2, "translationY", new float[]{0f, progressPanel2.getMeasuredHeight()});
            slideAnimator.setInterpolator(new AccelerateInterpolator());
            slideAnimator.setRepeatMode(-1);
            slideAnimator.addListener(new VisibilityHidingAnimationListener(this));
            slideAnimator.setDuration(300L);
            slideAnimator.start();
        } else {
            // Otherwise the panel disappears at once.
            progressPanel2.setVisibility(View.GONE);
        }

    }

    private void saveProgress(int progress) {
        // commit writes synchronously, so the saved percentage is on disk before the next event
        // arrives.
        SharedPreferences deviceCache = getSharedPreferences("device_progress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = deviceCache.edit();
        editor.putInt("progress", progress);
        editor.commit();
    }

    private void clearDeviceProgress() {
        // Removes only the "progress" key from the same store that saveProgress writes.
        SharedPreferences deviceCache = getSharedPreferences("device_progress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = deviceCache.edit();
        editor.remove("progress");
        editor.commit();
    }

    private void loadSleepData() {
        LogUtil.logDebug(TAG, String.format("ui thread is %s and id %d", Thread.currentThread().getName(), Thread.currentThread().getId()));
        // The response goes to a DeviceInfoResponseCallback that holds this activity.
        HttpApiImpl.getInstance().sendPush(new DeviceInfoResponseCallback(this));
    }

    void handlePushUrl(PushUrlModel model) {
        // An empty URL sends no request. PayloadCallback keeps the model, so the saved file can be
        // linked back to it.
        if (!TextUtils.isEmpty(model.getUrl())) {
            HttpApiImpl.getInstance().fetchWithCallback(model.getUrl(), new PayloadCallback(this, model));
        }

    }

    void saveImage(InputStream input, PushUrlModel model) {
        try {
            // On success the model's URL is replaced with the local file path before the push-read
            // request is sent and the advertisement is shown. An IOException is only logged, and
            // nothing is shown.
            String filename = saveImage(input, model.getUrl());
            if (!TextUtils.isEmpty(filename)) {
                model.setUrl(filename);
                fetchUserAvatar();
                showAdvertisement(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String saveImage(InputStream input, String url) throws IOException {
        // The file name is whatever follows the last slash. For example, a URL ending in /a/b.png
        // gives b.png, and a URL without a slash gives the whole string because -1 + 1 is 0.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        // Files go to Mitetro/image under the external storage directory. If the folder neither
        // exists nor can be created, null is returned and the caller shows nothing.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Mitetro" + File.separator + "image";
        File destFile = new File(path);
        if (destFile.exists() || destFile.mkdirs()) {
            String fileName = path + File.separator + name;
            destFile = new File(fileName);
            // An existing file with the same name is deleted, so the download replaces it.
            if (destFile.exists()) {
                destFile.delete();
            }
            byte[] buf = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            try {
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1. The input stream is not closed
                // here; only the output stream is.
                while ((len = input.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
            } finally {
                // Closing in finally releases the output file even when read or write throws.
                fileOutputStream.close();
            }
            return fileName;
        } else {
            LogUtil.logDebug(TAG, "create fold failure");
            return null;
        }
    }

    private void fetchUserAvatar() {
        // A newer request cancels the one before it. currentUserModel must not be null here, or
        // getObjectId throws.
        if (avatarRequest != null) {
            avatarRequest.cancel(true);
        }
        String token = UserLab.getInstance().getToken();
        String objectId = UserLab.getInstance().currentUserModel().getObjectId();
        avatarRequest = HttpApiImpl.getInstance().updatePushRead(true, token, objectId, new EmptyResponseCallback(this));
    }

    private void showAdvertisement(PushUrlModel model) {
        // The fragment is created and added only once. Later calls reuse it and show it again only
        // if the activity is not finishing and isAdded() is false.
        if (adDialog == null) {
            adDialog = AdvertisementFragment.newInstance(model);
            // commitAllowingStateLoss lets the add happen even after the state has been saved,
            // without throwing IllegalStateException.
            getSupportFragmentManager().beginTransaction().add(adDialog, "ad").commitAllowingStateLoss();
        } else {
            // A reused fragment is shown again only while the activity is not finishing and the
            // fragment is not already added.
            if (!isFinishing()) {
                if (!adDialog.isAdded()) {
                    adDialog.show(getSupportFragmentManager(), "ad");
                }
            }
        }
    }

    private void showUpdateAnimation() {
        // The arrow bounces 15dp downward every 500ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, so it runs until the view or activity goes away.
        isUpdateShown = true;
        updateArrow.setVisibility(View.VISIBLE);
        com.nineoldandroids.animation.ObjectAnimator slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(updateArrow, "translationY", new float[]{0f, dp(15)});
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.setRepeatCount(-1);
        slideAnimator.setDuration(500L);
        slideAnimator.start();
    }

    public int dp(float value) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15dp at density
        // 2.75 gives 41.25 + 0.5, which becomes 41, and at density 3 it gives 45.5, which becomes
        // 45.
        return (int) (density * value + 0.5f);
    }

}
