/*
 * Shows the Wi-Fi networks that a Bluetooth-connected device reports. onCreate registers this
 * activity with EventCentre for codes 209, 210, 216, 217 and 1001, and onDestroy removes it.
 * onEvent fills the adapter from scan results, tracks the connected SSID after a sync and closes
 * the screen when a connection message is not eConnected. findProgressViews, initViews and
 * onPostViewsInit must run in that order, since each uses views found by the one before.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepSession;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceListMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtScanResult;
import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;

/**
 * Lists Wi-Fi networks reported over Bluetooth. Casts in onEvent tie each code to a message
 * type: 216 to BtDeviceListMsg, 217 to BtWifiSyncMsg, 209 to BtCodeMsg and 1001 to
 * BtConnectMsg.
 */
public class WifiListActivity extends BaseRestoreActivity implements EventHandler {

    private ListView listView = null;

    private TextView titleText;

    private TextView rightText;

    private Toolbar toolbar;

    /**
     * Created in initViews; onEvent reads and updates it for codes 216 and 217.
     */
    WifiListAdapter adapter = null;
    /**
     * When true, the next onResume skips starting the sensor and calibrating, then resets it to
     * false.
     */
    private boolean reconnecting = false;

    int iconIds[] = new int[]{
            R.drawable.sig_1, R.drawable.sig_2, R.drawable.sig_3, R.drawable.sig_4
    };

    final private int MODE_NONE = 0;
    final private int MODE_FIRST = 1;
    final private int MODE_SECOND = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTranslucentStatusBar();

        setContentView(R.layout.activity_wifi_list);

        registerEventListeners();
    }

    @Override
    protected void findProgressViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.left_text);
        rightText = (TextView) toolbar.findViewById(R.id.text_right);
        rightText.setTextSize(14);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initViews() {

        // The left toolbar text shows the refresh string and the right one shows wifi_list; the
        // right one is hidden once the first device list arrives.
        titleText.setText(getString(R.string.refresh));
        rightText.setText(getString(R.string.wifi_list));
        rightText.setVisibility(View.VISIBLE);
        adapter = new WifiListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPostViewsInit() {
        toolbar.setNavigationOnClickListener(new WifiListBackClickListener(this));
        listView.setOnItemClickListener(new WifiListItemClickListener(this));
    }

    @Override
    protected void registerEventListeners() {
        // 210 is registered but has no case in onEvent, so it falls through and returns false.
        EventCentre.getInstance().addHandler(209, this);
        EventCentre.getInstance().addHandler(210, this);
        EventCentre.getInstance().addHandler(216, this);
        EventCentre.getInstance().addHandler(217, this);
        EventCentre.getInstance().addHandler(1001, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unless reconnecting was set, every resume, including the first after onCreate, requests
        // a sensor start and sends a calibration.
        if (!reconnecting) {
            SleepDataManager.getInstance().requestStartSensor();
            SleepDataManager.getInstance().sendCalibrate();
        }
        reconnecting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCentre.getInstance().removeHandler(this);
    }

    final void showPasswordDialog(final String ssid, int security) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_password, null);

        CheckBox passwordVisible = (CheckBox) view.findViewById(R.id.password_visible);
        final EditText passwordInput = (EditText) view.findViewById(R.id.password);

        passwordVisible.setOnCheckedChangeListener(new WifiListPasswordVisibilityListener(this, passwordInput));

        // Confirming (确定) passes the typed password, ssid and security to
        // WifiListConnectDialogListener; 取消 (cancel) has no listener and only closes the dialog,
        // titled with a request for the password.
        new AlertDialog.Builder(context).setView(view).setTitle("请输入密码").setPositiveButton("确定", new WifiListConnectDialogListener(this, passwordInput, ssid, security)).setNegativeButton("取消", null).show();
    }

    @Override
    public boolean onEvent(BtMessage message) {

        // Returns true only for code 217; every other code, handled or not, reaches the final
        // return false.
        switch (message.getCode()) {
            case 1001: {
                BtConnectMsg connectMsg = (BtConnectMsg) message;

                // Discovery is cancelled on every connection message, whatever its status; only a
                // status other than eConnected closes the screen.
                BtMonitor.getInstance().cancelDiscovery();

                if (connectMsg.getStatus() != ConnectionState.eConnected) {
                    finish();
                }
                break;
            }
            case 217: {
                // While a device is still connecting, the sync is ignored but still reported as
                // handled.
                if (isDeviceConnecting()) {
                    return true;
                }

                BtWifiSyncMsg wifiSyncMsg = (BtWifiSyncMsg)message;
                SleepSession.getInstance().applyWifiSync(wifiSyncMsg);

                adapter.setConnectingSsid(null);

                //同步成功
                if(SleepSession.getInstance().isValid()){
                    SleepDataManager.getInstance().setReady(true);
                    String ssid = wifiSyncMsg.getSsid();
                    // Drops the first and last characters, so a value "Home" with its surrounding
                    // quote marks (6 characters) becomes Home; values of length 2 or less are kept
                    // unchanged.
                    if (ssid.length() > 2) {
                        ssid = ssid.substring(1, ssid.length()-1);
                    }
                    adapter.setConnectedSsid(ssid);
                    adapter.notifyDataSetChanged();
                }
                //同步失败
                else {
                    // State 2 clears the connected SSID and redraws the list at once; other states
                    // clear it without notifyDataSetChanged, so the list changes only at the next
                    // redraw.
                    if(wifiSyncMsg.getState() == 2){
                        adapter.setConnectedSsid(null);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        adapter.setConnectedSsid(null);
                    }
                }
                return true;
            }
            case 209: {
                BtCodeMsg resultMsg = (BtCodeMsg) message;
                // Status 1 restarts the sensor and shows 连接失败，请检查密码是否正确 (connection failed, check
                // the password); other status values are ignored.
                if (resultMsg.getStatusCode() == 1) {
                    SleepDataManager.getInstance().requestStartSensor();
                    showToast("连接失败，请检查密码是否正确");
                }
                break;
            }
            case 216:
                BtDeviceListMsg msg = (BtDeviceListMsg) message;
                // Every remaining entry goes to the adapter in received order, and one
                // notifyDataSetChanged after the loop covers the whole batch.
                for (BtScanResult scanResult : msg.getDevices()) {

                    //排除Error的数据
                    if(scanResult.address.contains("Err")){
                        continue;
                    }
                    adapter.addWifi(scanResult);
                }
                adapter.notifyDataSetChanged();
                rightText.setVisibility(View.GONE);
                break;
            // 1009 is not among the codes registered in registerEventListeners.
            case 1009:
                finish();
                break;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
