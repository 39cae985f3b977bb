/*
 * Shows the app version, a help menu and, while a Bluetooth device is connected, that device's
 * alternate id and serial number. onCreate sets up the update hooks and subscribes the activity to
 * two event codes in EventCentre. onEvent then hides the device rows when the connection leaves
 * the connected state or the adapter is closed. The version and device rows are filled once, in
 * initViews, from the current BtMonitor state, so a reconnection while the screen is open does not
 * bring the rows back. onDestroy drops the subscription.
 */
package com.mitetro.mplus.ui.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtStateMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.AdapterState;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.adapter.HelpMenuAdapter;

public class AboutActivity extends BaseActivity implements EventHandler {

    private TextView versionView;
    private TextView deviceNameView;
    private TextView deviceSubtitleView;
    private ExpandableListView groupListView;
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    Button actionButton;

    com.umeng.update.p updateManager;
    SharedPreferences preferences;
    String deviceName;
    boolean autoUpdate = false;

    /**
     * Created by the field initialiser, before onCreate runs, so it already exists when
     * setupUpdate passes it on.
     */
    private com.umeng.update.l updateListener = new AboutUpdateCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setContentView(R.layout.activity_about);
        setupUpdate();
        registerEventListeners();
    }

    @Override
    protected void initViews() {
        // toolbarTitleView is looked up inside the toolbar, so the toolbar must be found first.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitleView = (TextView) toolbar.findViewById(R.id.title);
        versionView = (TextView) findViewById(R.id.app_version);
        deviceNameView = (TextView) findViewById(R.id.name);
        deviceSubtitleView = (TextView) findViewById(R.id.name_content);
        actionButton = (Button) findViewById(R.id.btn);
        groupListView = (ExpandableListView) findViewById(R.id.group_list);
        actionButton.setOnClickListener(new AboutUpdateClickListener(this));
        toolbar.setNavigationOnClickListener(new AboutCloseListener(this));
        toolbarTitleView.setText(getString(R.string.text_about));
        // Reads package info and connection state only once, during view setup; later changes
        // arrive only through onEvent, which can hide the device rows but never shows them again.
        showVersionAndDevice();
        groupListView.setAdapter(new HelpMenuAdapter(context));
        // A null indicator removes the list's default group arrow; HelpMenuAdapter draws and
        // rotates its own arrow view instead.
        groupListView.setGroupIndicator(null);
        groupListView.setOnGroupClickListener(new AboutGroupClickListener(this));
        groupListView.setOnChildClickListener(new HelpItemClickListener(this));
    }

    /**
     * Writes the installed versionName into versionView; if the package lookup throws, the stack
     * trace is printed and versionView keeps its layout text. Each device row and its label become
     * visible only when BtMonitor reports eConnected and that value is non-empty, so an empty
     * serial leaves its row as the layout set it.
     */
    private void showVersionAndDevice() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionView.setText(pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BtMonitor.getInstance().getState() == ConnectionState.eConnected) {
            String deviceName = SleepDataManager.getInstance().getAlternateId();
            String deviceNum = SleepDataManager.getInstance().getDeviceSn();
            if (!TextUtils.isEmpty(deviceName)) {
                deviceNameView.setText(deviceName);
                deviceNameView.setVisibility(View.VISIBLE);
                findViewById(R.id.name_label).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(deviceNum)) {
                deviceSubtitleView.setVisibility(View.VISIBLE);
                findViewById(R.id.name_content_label).setVisibility(View.VISIBLE);
                deviceSubtitleView.setText(deviceNum);
            }
        }
    }

    /**
     * Called from onCreate before registerEventListeners; it passes updateListener, a new
     * AboutUpdateIgnoreListener and this activity to static methods of the update package.
     */
    private void setupUpdate() {
        com.umeng.update.m.a(true);
        com.umeng.update.c_2.b(false);
        com.umeng.update.c_2.a(updateListener);
        com.umeng.update.c_2.a(new AboutUpdateIgnoreListener(this));
        com.umeng.update.c_2.a(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void registerEventListeners() {
        // Code 1001 must carry a BtConnectMsg and code 1009 a BtStateMsg, because onEvent casts
        // them to those types.
        EventCentre.getInstance().addHandler(1001, this);
        EventCentre.getInstance().addHandler(1009, this);
    }

    @Override
    public boolean onEvent(BtMessage msg) {
        // Stays false for every code, including the two handled ones.
        boolean result = false;
        switch (msg.getCode()) {
            case 1001:
                BtConnectMsg connectMsg = (BtConnectMsg) msg;
                // Any status other than eConnected hides the rows, not only a full disconnect.
                if (connectMsg.getStatus() != ConnectionState.eConnected) {
                    hideDeviceInfo();
                }
                break;
            case 1009:
                BtStateMsg stateMsg = (BtStateMsg) msg;
                if (stateMsg.getBtState() == AdapterState.eClosed) {
                    hideDeviceInfo();
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Hides both values and both labels together, so no label is left without its value; nothing
     * in this class shows them again.
     */
    private void hideDeviceInfo() {
        deviceNameView.setVisibility(View.GONE);
        findViewById(R.id.name_label).setVisibility(View.GONE);
        deviceSubtitleView.setVisibility(View.GONE);
        findViewById(R.id.name_content_label).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventListeners so EventCentre stops delivering to this destroyed
        // activity and its views.
        EventCentre.getInstance().removeHandler(this);
    }
}
