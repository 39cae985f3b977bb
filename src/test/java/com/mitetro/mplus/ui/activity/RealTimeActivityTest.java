package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.service.logicService;

import java.util.List;
import java.util.Map;

import mplus.device.BedsideDevice;
import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A night from the live view: start, waveform and room readings, leaving, and the stop button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealTimeActivityTest {
    private static final String MAC = "BC:E5:9F:00:00:09";
    private BackendServer server;
    private BedsideDevice device;
    private ActivityController<RealTimeActivity> screen;

    @Before
    public void connect() throws Exception {
        server = TestBackend.start();
        device = new BedsideDevice(RuntimeEnvironment.getApplication(), MAC, true);
        Robolectric.buildService(logicService.class).create();
        MainLooper.preload(RealTimeActivity.class);
        device.attach();
        NightSteps.logIn(server, "\"name\":\"Li\"");
        BtMonitor.getInstance().connectToAddress(MAC); // as MainActivity does with the saved address
        await(() -> ("MP" + MAC.replace(":", "")).equals(SleepDataManager.getInstance().getDeviceSn()));
    }

    @After
    public void powerOff() throws Exception {
        device.powerOff();
        server.stop();
    }

    /** Opens the live view as Main's start button does, and waits for the night to run. */
    private RealTimeActivity startNight() throws Exception {
        screen = Robolectric.buildActivity(RealTimeActivity.class).setup();
        RealTimeActivity live = screen.get();
        await(() -> device.received.stream().anyMatch(f -> f.startsWith("18 ")) && "23.5℃".equals(text(live, R.id.text_temperature)));
        List<Map<String, Object>> rows = server.rows("SleepAssessment");
        assertEquals(1, rows.size());
        assertEquals("MP" + MAC.replace(":", ""), rows.get(0).get("DeviceSN"));
        String sleepId = (String) rows.get(0).get("objectId");
        assertTrue(device.received.stream().anyMatch(f -> f.startsWith("4 ") && f.contains("\"sleepId\":\"" + sleepId + "\"")));
        for (String command : new String[] {"2 ", "10 "}) {
            assertTrue(command, device.received.stream().anyMatch(f -> f.startsWith(command)));
        }
        assertEquals("45.0%RH", text(live, R.id.text_humidity));
        await(() -> !live.isProgressDialogShowing()); // 202 follows 220 once the data flows
        return live;
    }

    /** One test, so one logicService (its HTTP worker never ends and a second would send each request twice). */
    @Test
    public void noNetworkThenAShortNightIsDeletedAndAFullNightEndsWithOk() throws Exception {
        // no network: the night cannot be created, the screen says so and closes
        int port = server.getPort();
        server.stop();
        screen = Robolectric.buildActivity(RealTimeActivity.class).setup();
        RealTimeActivity live = screen.get();
        await(live::isFinishing);
        assertEquals("无法创建睡眠监测会话，请保持手机网络通畅", message());
        assertTrue(device.received.stream().noneMatch(f -> f.startsWith("4 ")));
        screen.pause().stop().destroy();
        server.start(port);

        // stopped at once: shorter than 10 minutes, so the night is deleted
        live = startNight();
        live.findViewById(R.id.btn_sleep).performClick();
        await(() -> server.rows("SleepAssessment").isEmpty());
        assertEquals("睡眠时长不足十分钟，本次睡眠将不会被记录", message());
        await(live::isFinishing); // two seconds later
        assertEquals(Activity.RESULT_CANCELED, shadowOf(live).getResultCode());
        screen.pause().stop().destroy();

        // a full night: ten recorded minutes take 200 ms here
        device.setMinuteMillis(20);
        device.received.clear();
        live = startNight();
        // the waveform from 211 is drawn in white on the chart
        View chart = ((ViewGroup) live.findViewById(R.id.container_chart)).getChildAt(0);
        await(() -> whitePixels(chart) > 50);

        // leaving the screen turns realtime off; coming back turns it on again
        screen.pause();
        await(() -> !SleepDataManager.getInstance().isMonitoring()); // the device answered 3 with 203
        device.received.clear();
        screen.resume();
        await(() -> device.received.stream().anyMatch(f -> f.startsWith("2 ")));

        Thread.sleep(300);
        live.findViewById(R.id.btn_sleep).performClick();
        await(live::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertTrue(device.received.stream().anyMatch(f -> f.startsWith("5 ")));
        assertEquals(1, server.rows("SleepAssessment").size());
        // the night's results follow and complete the row
        await(() -> server.rows("SleepAssessment").get(0).get("END") != null && !server.rows("SleepRecord").isEmpty());
        // the stages as the report reads them: 0 awake, 2 light, 3 REM, 4 deep, no 1
        String stages = String.valueOf(server.rows("SleepRecord").get(0).get("SleepData"));
        assertTrue(stages, stages.contains("2") && !stages.contains("1"));
        screen.pause().stop().destroy();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static int whitePixels(View chart) {
        if (chart.getWidth() == 0) return 0;
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 0x80 && Color.red(p) > 0xE0 && Color.blue(p) > 0xE0) n++; // white, not the grey axes
            }
        }
        return n;
    }
}
