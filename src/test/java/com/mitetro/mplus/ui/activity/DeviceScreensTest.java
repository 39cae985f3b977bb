/*
 * Drives the app's device screens under Robolectric against a BedsideDevice and a backend server,
 * asserting what each screen shows and what the device receives. Every test calls start first, and
 * tests whose screens need a live link call connect next. The BtMonitor and SleepDataManager
 * singletons outlive a single test in the JVM. For that reason connect clears the stored serial
 * before waiting for a new one, and powerOff waits for the link threads to exit before the next
 * test begins. Tests end by taking their activities through pause, stop and destroy.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.wheeladap.view.WheelVerticalView;
import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectedThread;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.service.logicService;
import com.mitetro.mplus.ui.fragment.BtConnectFailedDialog;
import com.mitetro.mplus.util.HeartBeatThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import mplus.device.BedsideDevice;
import mplus.server.BackendServer;

/** The device screens against the bedside device stand-in, each as the user drives it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * The address the device is created with. connect derives the expected serial from it by
     * stripping the colons and prefixing MP, which gives MPBCE59F000007.
     */
    private static final String MAC = "BC:E5:9F:00:00:07";
    /**
     * Set by start and used by powerOff. It also records what the app sent in its received list,
     * which several tests search for exact command lines.
     */
    private BedsideDevice device;
    private BackendServer server;

    /**
     * bonded is passed to the device, and the search test passes false so pairing has to happen on
     * screen. When saved is true, the address and name are written to the recentDevice preferences
     * before the device is attached.
     */
    private void start(boolean bonded, boolean saved) throws Exception {
        server = TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        device = new BedsideDevice(app, MAC, bonded);
        Robolectric.buildService(logicService.class).create();
        MainLooper.preload(WifiListActivity.class, AlarmListActivity.class, AlarmEditActivity.class, DeviceOTAUpdateActivity.class);
        if (saved) {
            // commit writes synchronously, so the entry exists before attach and before any
            // activity reads the preferences.
            app.getSharedPreferences("recentDevice", 0).edit().putString("mac", MAC).putString("name", "M+").commit();
        }
        // Attach runs last, after the service exists and the preference is written.
        device.attach();
    }

    /**
     * Returns only once SleepDataManager holds the serial derived from MAC, that is, once the app
     * has read the device's identity over the link.
     */
    private void connect() throws Exception {
        SleepDataManager.getInstance().setDeviceSn(""); // left by an earlier test of this JVM
        BtMonitor.getInstance().connectToAddress(MAC); // as MainActivity does with the saved address
        await(() -> ("MP" + MAC.replace(":", "")).equals(SleepDataManager.getInstance().getDeviceSn()));
    }

    /**
     * JUnit runs this after every test, including failed ones. The device is powered off first,
     * then the server is stopped, and then the method waits until no HeartBeatThread or
     * ConnectedThread is left alive.
     */
    @After
    public void powerOff() throws Exception {
        device.powerOff();
        server.stop();
        // the app's old watchdog and reader must not fire into the next test's link
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HeartBeatThread || t instanceof ConnectedThread));
    }

    /**
     * Starts with an unbonded device and no saved address, so the only way to a connection is the
     * search list.
     */
    @Test
    public void searchPairsTheDeviceAndReturnsOk() throws Exception {
        start(false, false);
        ActivityController<BTSearchActivity> c = Robolectric.buildActivity(BTSearchActivity.class).setup();
        device.discover();
        ListView list = c.get().findViewById(R.id.listView);
        // The discovery shows this device alone, so exactly one row is expected. A second row
        // would mean an earlier device leaked into this test.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        await(() -> c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // A successful pick finishes with RESULT_OK and a bind extra set to true, and the same
        // address is stored under recentDevice.
        assertTrue(shadowOf(c.get()).getResultIntent().getBooleanExtra("bind", false));
        assertEquals(MAC, c.get().getSharedPreferences("recentDevice", 0).getString("mac", null));
        c.pause().stop().destroy();
    }

    @Test
    public void deviceScreenShowsBatteryAndWifi() throws Exception {
        start(true, true);
        ActivityController<DeviceActivity> c = Robolectric.buildActivity(DeviceActivity.class).setup();
        // Checked right after setup, before the link is up.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.progress_panel).getVisibility()); // "connecting"
        // The device starts at 80 percent. This text is the first sign that the device's status
        // reached the screen.
        await(() -> "80%".equals(text(c.get(), R.id.battery_percent)));
        assertEquals("设备连接成功", text(c.get(), R.id.status_message));
        // Moves the main looper clock forward by three seconds so the delayed hide of the panel
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // then the banner folds away
        assertEquals(View.GONE, c.get().findViewById(R.id.progress_panel).getVisibility());
        assertEquals("(电源已连接)", text(c.get(), R.id.battery_status2));
        // A drop to 25 percent changes both the percentage and the power hint, and it also opens a
        // dialog that stays open through destroy.
        device.setBattery(25, 1);
        await(() -> "25%".equals(text(c.get(), R.id.battery_percent)));
        assertEquals("(请连接电源)", text(c.get(), R.id.battery_status2));
        assertEquals("已连接", text(c.get(), R.id.connection_text)); // Wi-Fi (217) is up
        c.pause().stop().destroy(); // left with the "connect power" dialog open
        // Runs whatever the destroy posted to the main looper before powerOff takes the device
        // down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiListShowsAWrongPassword() throws Exception {
        start(true, true);
        connect();
        ActivityController<WifiListActivity> c = Robolectric.buildActivity(WifiListActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list);
        // Three networks are reported, and row 0 is the one the test joins.
        await(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0); // HomeNet, WPA2
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("guess");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The join fails on the password, yet the device still ends up holding the chosen SSID.
        AccountSteps.awaitToast("连接失败，请检查密码是否正确");
        assertEquals("HomeNet", device.getSsid());
        c.pause().stop().destroy();
    }

    @Test
    public void alarmToggleIsSaved() throws Exception {
        start(true, true);
        connect();
        ActivityController<AlarmListActivity> c = Robolectric.buildActivity(AlarmListActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.list_view);
        // The list shows the device's two alarms.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.alarm_tb).performClick(); // 7:00 workday alarm off
        AccountSteps.awaitToast("设置成功");
        // Time is packed as hours times 100 plus minutes, so 7:00 becomes 700. The second alarm
        // test confirms this with 6 and 45 turning into 645.
        assertTrue(device.received.contains("19 {\"time\":700,\"type\":0,\"ring\":\"Birds\",\"on\":false}"));
        c.pause().stop().destroy();
    }

    @Test
    public void otaShowsProgressThenInstalling() throws Exception {
        start(true, true);
        // The server offers a firmware update, which is why the OTA button leads anywhere.
        server.setFirmware(true, "1.4.2000", "http://127.0.0.1/app.bin", "d41d8cd98f00b204e9800998ecf8427e", "3.5");
        ActivityController<DeviceActivity> d = Robolectric.buildActivity(DeviceActivity.class).setup();
        // The test also waits for isReady, since the update screen is opened from a ready session
        // and not only from a shown battery level.
        await(() -> "80%".equals(text(d.get(), R.id.battery_percent)) && SleepDataManager.getInstance().isReady());
        d.get().findViewById(R.id.ota_update).performClick();
        await(() -> shadowOf(d.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(d.get()).getNextStartedActivity();
        // The update screen is built from the intent DeviceActivity actually started, so it
        // receives the same extras.
        ActivityController<DeviceOTAUpdateActivity> c = Robolectric.buildActivity(DeviceOTAUpdateActivity.class, next).setup();
        c.get().findViewById(R.id.ota_update).performClick();
        // Accepts any progress text that ends in 0% except 0% itself, so 10%, 50% and 100% all
        // pass. This shows the transfer has moved forward.
        await(() -> text(c.get(), R.id.pb_text).endsWith("0%") && !"0%".equals(text(c.get(), R.id.pb_text)));
        await(() -> "正在安装".equals(text(c.get(), R.id.ota_update)));
        c.pause().stop().destroy();
        d.pause().stop().destroy();
    }

    @Test
    public void alarmEditSavesTimeAndRing() throws Exception {
        start(true, true);
        connect();
        ActivityController<AlarmListActivity> list = Robolectric.buildActivity(AlarmListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.list_view);
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick(); // the 7:00 workday alarm
        // The list is only stopped here, as if it were still behind the editor, and it is
        // destroyed at the end.
        list.pause().stop();
        ActivityController<AlarmEditActivity> c = Robolectric.buildActivity(AlarmEditActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        assertEquals("工作日闹钟设定", text(c.get(), R.id.title));
        // The ring names arrive from the device asynchronously, and the picker needs them.
        await(() -> c.get().soundNames != null); // ring names, 227
        ((WheelVerticalView) c.get().findViewById(R.id.hours_wheel)).setCurrentItem(6);
        ((WheelVerticalView) c.get().findViewById(R.id.minutes_wheel)).setCurrentItem(45);
        c.get().findViewById(R.id.sound_layout).performClick();
        // Idling lets the fragment transaction that shows the ring picker commit, so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("fragment_ring")).getDialog();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 1, 1); // Waves plays
        // Choosing a ring starts a preview with action 0, and closing the picker stops it with
        // action 1 for the same ring.
        await(() -> device.received.contains("22 {\"ring\":\"Waves\",\"action\":0}"));
        picker.findViewById(R.id.positiveButton).performClick(); // the picker closes and the preview stops
        await(() -> device.received.contains("22 {\"ring\":\"Waves\",\"action\":1}"));
        assertEquals("Waves", text(c.get(), R.id.song_name));
        c.get().findViewById(R.id.save_btn).performClick();
        // Save finishes the editor only after the device answers. The saved alarm keeps its type
        // and turns on, with the new time and ring.
        await(() -> c.get().isFinishing()); // 225 status 0
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertTrue(device.received.contains("19 {\"time\":645,\"type\":0,\"ring\":\"Waves\",\"on\":true}"));
        c.pause().stop().destroy();
        list.destroy();
    }

    @Test
    public void leavingTheAppOrScreenOffArmsCloseBt() throws Exception {
        start(true, true);
        connect();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ActivityController<AlarmListActivity> c = Robolectric.buildActivity(AlarmListActivity.class).setup();
        // The process list is changed before the activity stops, so the app sees itself in the
        // background when onStop runs.
        foreground(false); // home: the system no longer counts the app as in front
        c.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("CLOSE_BT", shadowOf(alarm.operation).getSavedIntent().getAction());
        // Allows 5000 ms of slack for the time between scheduling the alarm and this check.
        assertEquals(30 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);
        foreground(true);
        c.restart().resume(); // back: the alarm is cancelled
        // Coming back to the foreground cancels the pending close.
        assertEquals(null, alarms.peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off schedules exactly one alarm, and screen on cancels it again.
        assertEquals(1, alarms.getScheduledAlarms().size());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Firing the alarm right away stands for the 30 minutes passing. The link then has to be
        // down.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()); // 30 min later
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionState.eDisconnected, BtMonitor.getInstance().getState());
        c.pause().stop().destroy();
    }

    /**
     * Replaces the process list the ActivityManager shadow reports with a single entry for this
     * package, marked as foreground or background.
     */
    private static void foreground(boolean front) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = RuntimeEnvironment.getApplication().getPackageName();
        p.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(p));
    }

    @Test
    public void deviceDialogsAndMenuDoWhatTheirButtonsSay() throws Exception {
        start(true, true);
        ActivityController<DeviceActivity> c = Robolectric.buildActivity(DeviceActivity.class).setup();
        DeviceActivity a = c.get();
        await(() -> "80%".equals(text(a, R.id.battery_percent)));
        device.setBattery(25, 1); // mains unplugged: "connect power"
        // The low battery with mains unplugged opens a framework dialog fragment tagged battery
        // disconnect.
        await(() -> a.getFragmentManager().findFragmentByTag("battery disconnect") != null);
        click(a, "battery disconnect", R.id.dialog_button_positive);
        assertEquals(null, a.getFragmentManager().findFragmentByTag("battery disconnect"));

        a.showWifiDisconnectDialog(); // as the battery dialog's dismissal does when Wi-Fi is down
        click(a, "wifi disconnect", R.id.dialog_button_positive);
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started since the one before.
        assertEquals(WifiListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, a.getFragmentManager().findFragmentByTag("wifi disconnect"));

        new BtConnectFailedDialog().show(a.getFragmentManager(), "btFailed"); // as a first connect that fails
        click(a, "btFailed", R.id.dialog_button_positive);
        assertEquals(BTSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        new BtConnectFailedDialog().show(a.getFragmentManager(), "btFailed");
        click(a, "btFailed", R.id.dialog_button_negative);
        assertEquals(null, a.getFragmentManager().findFragmentByTag("btFailed"));
        // The WifiList and BTSearch intents were already taken, so null here shows the negative
        // button started nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.action).performClick(); // the toolbar menu: "connect new device"
        // The menu is a popup window. Its second child is the connect-new-device entry.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("连接新设备", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        // That entry drops the current link before it starts the search screen for a result.
        assertEquals(ConnectionState.eDisconnected, BtMonitor.getInstance().getState());
        assertEquals(257, shadowOf(a).getNextStartedActivityForResult().requestCode);
        c.pause().stop().destroy();
    }

    /**
     * Uses the framework DialogFragment because these dialogs are on getFragmentManager. Idling
     * before the click lets the show transaction commit so the dialog exists. Idling after it lets
     * the dismissal or the activity start finish before the caller asserts.
     */
    private static void click(Activity a, String dialog, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag(dialog)).getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
