/*
 * Drives MainActivity under Robolectric against a backend server that TestBackend.start brings up
 * fresh for each test. Each test logs a user in through NightSteps.logIn, seeds nights, rows or a
 * BedsideDevice, and opens Home with NightSteps.open. It then polls with MainLooper.await until
 * the asynchronous loads settle before asserting. The private helpers build touch gestures (pull,
 * tap, fling), render views into bitmaps and locate calendar cells. With them the history list,
 * calendar colours, drawer navigation, device status, firmware prompts and the ad dialog are
 * checked through the views themselves. After each test, NightSteps.closeAll destroys the opened
 * screens before the server stops.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.service.logicService;
import com.mitetro.mplus.ui.fragment.AdvertisementFragment;
import com.mitetro.mplus.util.ScoreColorUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mplus.device.BedsideDevice;
import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home: the list of nights, the calendar, the drawer, the device panel, the start button and the ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Produces the yyMMddHHmmss text that NightSteps.night stores as a night's start and that
     * getStartText is compared with. For example, 22:30:00 on a given day formats as that day's
     * yyMMdd digits followed by 223000.
     */
    private final SimpleDateFormat yyMMddHHmmss = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    private BackendServer server;

    /**
     * JUnit makes a new instance for each test, so every test gets its own server and an empty set
     * of rows.
     */
    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        // The opened screens are destroyed first, while the server is still running, and only then
        // is the server stopped.
        NightSteps.closeAll();
        server.stop();
    }

    /** 22:30 on the day `daysAgo` days before today. */
    private Calendar evening(int daysAgo) {
        // Calendar.add rolls across month and year ends, so daysAgo 3 on the 2nd of a month lands
        // on last month's 30th or 31st. Milliseconds are left as they are, but the formatter drops
        // them.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    @Test
    public void nightsLoadSevenAtATimeRefreshAndTheCalendarPicksADay() throws Exception {
        // The profile sets pushRead to true, so the unread-ad path checked in the ad test does not
        // open a dialog over Home here.
        String user = NightSteps.logIn(server, "\"name\":\"Li\",\"pushRead\":true");
        // Seeds nine nights, one for each of the last nine evenings, with scores 55, 60, … 95 (50
        // + 5 × i). Each is 28000 seconds long with an AHI of 2.0.
        for (int i = 1; i <= 9; i++) {
            NightSteps.night(server, user, yyMMddHHmmss.format(evening(i).getTime()), 50 + 5 * i, 28000, 2.0);
        }
        MainActivity main = NightSteps.open(MainActivity.class, null);
        // The first page holds seven nights, newest first: index 0 is yesterday (evening(1)) and
        // index 6 is evening(7).
        await(() -> main.dayHistoryList.size() == 7);
        assertEquals(yyMMddHHmmss.format(evening(1).getTime()), main.dayHistoryList.get(0).getStartText());
        assertEquals(yyMMddHHmmss.format(evening(7).getTime()), main.dayHistoryList.get(6).getStartText());
        assertEquals(7, main.recyclerView.getAdapter().getItemCount());

        // scrolled to the end: the next (last) two nights are appended, then the end is reported
        scrollToEnd(main);
        // Only nights 8 and 9 remain, so the second page brings the count to 9. The wait also
        // requires the refresh spinner to stop, so the load has fully finished.
        await(() -> main.dayHistoryList.size() == 9 && !main.refreshLayout.isRefreshing());
        assertEquals(yyMMddHHmmss.format(evening(9).getTime()), main.dayHistoryList.get(8).getStartText());
        // A further scroll finds nothing older; only the toast appears and the count stays at 9.
        scrollToEnd(main);
        AccountSteps.awaitToast("已是最早记录");
        assertEquals(9, main.dayHistoryList.size());

        // back at the top, pull to refresh: the newest seven again
        main.recyclerView.scrollToPosition(0);
        // The idle lets the scroll to position 0 settle before the pull gesture starts at the top
        // of the list.
        MainLooper.idle(5);
        pullDown(main.refreshLayout);
        await(() -> main.dayHistoryList.size() == 7 && !main.refreshLayout.isRefreshing());

        // the calendar: each night's day is coloured by its score; a tap on a day loads from that day
        main.findViewById(R.id.open_calendar).performClick();
        MainLooper.idle(50);
        // The chosen night is three days back and scores 50 + 5 × 3 = 65. The calendar opens on
        // the current month, so on the 1st to 3rd of a month that night is on the previous page.
        int back = 3;
        if (evening(back).get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            fling(main.calendarView); // early in a month: that night is on last month's page
            MainLooper.idle(50);
        }
        // The view is drawn into a bitmap and one pixel is read 0.3 cell widths left of the day's
        // centre. That pixel must be the colour ScoreColorUtil gives for score 65.
        Bitmap drawn = draw(main.calendarView);
        float[] cell = cellCentre(main.calendarView, evening(back));
        assertEquals(ScoreColorUtil.scoreColor(50 + 5 * back), drawn.getPixel((int) (cell[0] - cell[2] * 0.3f), (int) cell[1]));
        tap(main.calendarView, cell[0], cell[1]);
        // The tap reloads the list starting from the tapped day. The first item must be
        // evening(3). Nights 3 to 9 are exactly seven, so the last item is evening(back + 6) =
        // evening(9).
        await(() -> main.dayHistoryList.size() == 7 && !main.refreshLayout.isRefreshing()
                && main.dayHistoryList.get(0).getStartText().equals(yyMMddHHmmss.format(evening(back).getTime())));
        assertEquals(yyMMddHHmmss.format(evening(back + 6).getTime()), main.dayHistoryList.get(6).getStartText());

        // the drawer
        int[] items = {R.id.nav_user, R.id.nav_pressure, R.id.nav_device, R.id.nav_feedback, R.id.nav_about, R.id.main_top_panel};
        Class<?>[] screens = {UserInfoActivity.class, SleepTrendActivity.class, DeviceActivity.class, FeedbackActivity.class,
                AboutActivity.class, VideoTeachActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onBtClick(main.findViewById(items[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the first back only warns (the second would exit the app)
        main.onBackPressed();
        // The warning arrives as a toast with str_exit_info, and the activity is not finishing
        // after the first back press.
        assertEquals(main.getString(R.string.str_exit_info), AccountSteps.toast());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void anEmptyHistoryShowsTheHintAndTheStartButtonLooksForADevice() throws Exception {
        // No nights are seeded, so the first load returns an empty history.
        NightSteps.logIn(server, "\"name\":\"Li\",\"pushRead\":true");
        MainActivity main = NightSteps.open(MainActivity.class, null);
        // isFirstLoad turns false once the first load has finished; the idle then lets the empty
        // state render.
        await(() -> !main.isFirstLoad);
        MainLooper.idle(10);
        assertEquals(0, main.recyclerView.getAdapter().getItemCount());
        // With no device connected, the second Bluetooth button is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bluetooth_button2).getVisibility());

        main.findViewById(R.id.main_status_button).performClick();
        assertEquals(BTSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A null second read shows the click started exactly one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The saved device, switched on at this firmware version; Home links it when it opens. */
    private BedsideDevice savedDevice(String version) throws Exception {
        // Creates a switched-on BedsideDevice at the given firmware version and creates
        // logicService before attaching the device. It then saves the address and name under
        // recentDevice, which is where Home reads the device to connect to.
        String mac = "BC:E5:9F:00:00:08";
        BedsideDevice device = new BedsideDevice(RuntimeEnvironment.getApplication(), mac, true);
        device.setVersion(version);
        Robolectric.buildService(logicService.class).create();
        device.attach();
        RuntimeEnvironment.getApplication().getSharedPreferences("recentDevice", 0).edit()
                .putString("mac", mac).putString("name", BedsideDevice.NAME).commit();
        return device;
    }

    /** Opens Home and waits for the firmware prompt that follows the device's first Wi-Fi sync. */
    private static MainActivity openForFirmwarePrompt() throws Exception {
        MainActivity main = NightSteps.open(MainActivity.class, null);
        // after the first page the saved device is connected: 218 (on power), then 217 (Wi-Fi up)
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    @Test
    public void theSavedDeviceConnectsItsStatusShowsAndNewFirmwareLeadsToTheUpdate() throws Exception {
        BedsideDevice device = savedDevice("1.4.1900");
        // The server offers 1.4.2000 while the device reports 1.4.1900, so a newer version exists
        // and the prompt appears.
        server.setFirmware(true, "1.4.2000", server.getBaseUrl() + "/files/app.bin", "00", "1.2M");
        NightSteps.logIn(server, "\"name\":\"Li\",\"pushRead\":true");
        try {
            MainActivity main = openForFirmwarePrompt();
            assertTrue(main.isDeviceConnected());
            // The status icon is identified by the drawable resource its background was created
            // from, not by its pixels.
            assertEquals(R.drawable.status_icon_un_charge, shadowOf(main.findViewById(R.id.main_device_status).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.status_icon_wifi2, shadowOf(main.findViewById(R.id.main_wifi_button3).getBackground()).getCreatedFromResId());
            assertEquals(main.getString(R.string.str_no_register_code), ((TextView) main.findViewById(R.id.main_status_button)).getText().toString());
            // The device records each frame it received as text; a frame beginning "25 " must be
            // among them.
            assertTrue(device.received.stream().anyMatch(f -> f.startsWith("25 ")));

            // the firmware prompt (the ota function offered the newer app version) leads to the update screen
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MainLooper.idle(2);
            assertEquals(DeviceOTAUpdateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // connected and on power: the start button opens the live view
            MainLooper.idle(60);
            main.findViewById(R.id.main_status_button).performClick();
            assertEquals(RealTimeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // off mains power: the icon changes, the power notice shows, and the start button does not start
            device.setBattery(50, 0);
            await(() -> main.getFragmentManager().findFragmentByTag("battery disconnect") != null);
            assertEquals(R.drawable.status_icon_charge, shadowOf(main.findViewById(R.id.main_device_status).getBackground()).getCreatedFromResId());
            Thread.sleep(600); // the start button's guard against double taps
            main.findViewById(R.id.main_status_button).performClick();
            // The intent for RealTimeActivity was already consumed above, so null means this click
            // started nothing.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Powered off in finally, so a failed assertion does not leave the device running into
            // the next test.
            device.powerOff();
        }
    }

    @Test
    public void firmwareUpToTheOldLineIsComparedWithDeviceVersionAndUpdatedByTheDevice() throws Exception {
        // The device reports 1.4.1800 and the DeviceVersion row lists 1.4.1870, so a newer version
        // is offered.
        BedsideDevice device = savedDevice("1.4.1800");
        // DeviceVersion's MD5 column carries the address the device is sent with command 17
        server.insert("DeviceVersion", "{\"VersionNO\":\"1.4.1870\",\"MD5\":\"" + server.getBaseUrl() + "/rom\"}");
        NightSteps.logIn(server, "\"name\":\"Li\",\"pushRead\":true");
        try {
            openForFirmwarePrompt();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Accepting the prompt makes Home send the device a frame beginning "17 " that carries
            // a serverUrl field.
            await(() -> device.received.stream().anyMatch(f -> f.startsWith("17 ") && f.contains("serverUrl")));
        } finally {
            device.powerOff();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native BitmapFactory.decodeFile needs java.io opened to Robolectric
    public void theUnreadAdIsFetchedSavedMarkedReadShownAndClosed() throws Exception {
        // No pushRead in the profile, so Home treats the ad as unread and fetches it.
        String user = NightSteps.logIn(server, "\"name\":\"Li\"");
        MainActivity main = NightSteps.open(MainActivity.class, null);
        // Waits until the fragment is added and its dialog exists; both are needed before the
        // image and container views can be read.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("ad") != null
                && ((AdvertisementFragment) main.getSupportFragmentManager().findFragmentByTag("ad")).getDialog() != null);
        AdvertisementFragment ad = (AdvertisementFragment) main.getSupportFragmentManager().findFragmentByTag("ad");
        String file = ad.getArguments().getString("url");
        // The fragment's url argument is the local file the ad was saved to under external
        // storage, not a server address.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Mitetro/image/ad.png").getPath(), file);
        ImageView image = ad.getDialog().findViewById(R.id.ad_message_image2);
        // The shown drawable must have been decoded from that same file path.
        assertEquals(file, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
        // ImageIO reads the saved file's top-left pixel, and the OR with 0xFF000000 forces full
        // alpha so only the RGB parts are compared.
        assertEquals(android.graphics.Color.rgb(0x3F, 0x51, 0xB5), javax.imageio.ImageIO.read(new File(file)).getRGB(0, 0) | 0xFF000000);
        // the profile (by its objectId, with the session token) is marked read
        await(() -> server.rows("profile").stream().anyMatch(r -> user.equals(r.get("userid")) && Boolean.TRUE.equals(r.get("pushRead"))));

        // A click on the image container closes the ad; after an idle, the fragment is gone from
        // the manager.
        ad.getDialog().findViewById(R.id.fragment_admessage_image_container).performClick();
        MainLooper.idle(5);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ad"));
    }

    /**
     * Idles before and after the scroll, so the smooth scroll runs and the end-of-list load it
     * triggers can start.
     */
    private static void scrollToEnd(MainActivity main) throws InterruptedException {
        MainLooper.idle(5);
        main.recyclerView.smoothScrollToPosition(main.recyclerView.getAdapter().getItemCount() - 1);
        MainLooper.idle(50);
    }

    /**
     * Synthesises a downward drag: down at y = 10, ten moves of 60 px every 10 ms to y = 610, and
     * up at 120 ms. That is a 600 px pull from the top, down the horizontal centre line.
     */
    private static void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // The widget calls its listener when the spinner's view animation ends, which Robolectric never
        // reports (its animation runner skips the view's own start/end): do that call here.
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        // mListener is private, so reflection is the only way to reach the listener the widget
        // would call itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /**
     * A down and an up at the same point, 50 ms apart, which the view handles as a single tap.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A horizontal drag to the right along the vertical centre, 10 → 100 → 200 px in 20 ms. The
     * month test uses it to move the calendar to the previous month.
     */
    private static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * The bitmap matches the view's laid-out size. Bitmap.createBitmap rejects a width or height
     * of 0, so the view must be laid out first.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Centre x, y and width of a day's cell: a header row, then weeks from Monday. */
    private static float[] cellCentre(View calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and (d + 5) % 7 maps Monday to 0 and
        // Sunday to 6. For a month starting on a Wednesday the offset is (4 + 5) % 7 = 2, so day
        // 10 is cell 2 + 9 = 11: column 4 (Friday) of week row 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float w = calendar.getWidth() / 7f;
        float h = calendar.getHeight() / 7f;
        // Row 1 is drawn below the header, so its centre is h × (1 + 1.5) = 2.5 h. The centre of
        // column 4 is w × 4.5.
        return new float[] {w * (cell % 7 + 0.5f), h * (cell / 7 + 1.5f), w};
    }
}
