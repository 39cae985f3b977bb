/*
 * Checks the app's entry paths and that each activity in the manifest can be created. launch
 * builds SplashActivity from the launcher intent and checks that it starts logicService. It can
 * press the update dialog's neutral button, then advances the main looper until the splash
 * finishes and returns the screen it started. The launch test calls it three times, with
 * preferences that build up from one call to the next. The manifest test opens every activity with
 * the extras its callers pass, collects each failure's root cause and first app frame, and asserts
 * that none occurred.
 */
package com.mitetro.mplus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.model.DayHistoryBean;
import com.mitetro.mplus.service.logicService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import mplus.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The launch job, the intro pages, and every screen of the manifest opened as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so update checks and logins see only what the test sets
        // up.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the splash from the launcher intent and returns the screen it opens 500 ms after the update check. */
    private Intent launch(boolean ignoreUpdate) throws Exception {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // The splash starts logicService as it is created, before any update check or navigation.
        assertEquals(logicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        if (ignoreUpdate) {
            // Waits for the update dialog and presses its neutral button, which records the
            // offered version as ignored.
            MainLooper.await(() -> ShadowDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        }
        // The splash waits on the main looper's clock, so each poll moves that clock forward 100
        // ms until the splash finishes.
        MainLooper.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchOpensIntroOnFirstRunThenAutoLoginOrLogin() throws Exception {
        server.setLatestVersion("2.0");
        // On the first launch, ignoring version 2.0 leads to the intro and stores "2.0" under
        // versionIgnore in the version preferences.
        assertEquals(IntroActivity.class.getName(), launch(true).getComponent().getClassName());
        assertEquals("2.0", app.getSharedPreferences("version", 0).getString("versionIgnore", null));
        // The second launch passes false, so no dialog is pressed, and it goes to login. The
        // preferences from the first launch are still set.
        assertEquals(LoginActivity.class.getName(), launch(false).getComponent().getClassName());
        app.getSharedPreferences("user_pwd", 0).edit().putBoolean("autoLogin", true).commit();
        // Once autoLogin is saved as true, the launch goes to AutoLoginActivity instead.
        assertEquals(AutoLoginActivity.class.getName(), launch(false).getComponent().getClassName());
    }

    @Test
    public void introShowsThreePagesAndItsButtonsGoOn() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ((Button) pager.getChildAt(0).findViewById(R.id.btnSkip)).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        pager = intro.findViewById(R.id.viewpager);
        // Jumping to the last page (index 2) without animation, then idling, lets that page be
        // laid out before its join button is looked up.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.imgJoinNow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        // Extras are keyed by an activity's simple name. A screen with no entry here gets an empty
        // Intent.
        Map<String, Intent> extras = new LinkedHashMap<>();
        SleepAssessModel night = new SleepAssessModel();
        // A night parsed from JSON, passed as the sleepAssess extra of the record screen.
        night.parseJson(new JSONObject("{\"objectId\":\"n1\",\"start\":\"261205221000\",\"Score\":80,\"END\":28000}"));
        DayHistoryBean bean = new DayHistoryBean();
        bean.setSleepId("n1");
        bean.setDate(2612052210L);
        bean.setSleepMinutes(7);
        // Seven minutes of stage bytes, one per sleep minute, to match setSleepMinutes(7).
        bean.setExtraData(new byte[] {0, 1, 2, 3, 2, 1, 0});
        BreathInfo breath = new BreathInfo();
        breath.startTime = "23:00:00";
        breath.duration = 20;
        breath.startIndex = 100;
        breath.endIndex = 120;
        extras.put("AlarmEditActivity", new Intent().putExtra("alarm", new ItemRecord()));
        extras.put("BindPhoneActivity", new Intent().putExtra("role", 2));
        extras.put("BreathDetailActivity", new Intent().putExtra("bean", bean).putExtra("breath", breath));
        extras.put("SleepDetailActivity", new Intent().putExtra("bean", bean));
        extras.put("SleepRecordActivity", new Intent().putExtra("sleepAssess", night).putExtra("isConnecting", true));
        extras.put("SMActivity", new Intent().putExtra("type", 1));
        extras.put("HelpDetailActivity", new Intent().putExtra("group", 2).putExtra("child", 1));
        for (String modify : new String[] {"Name", "Sex", "Birthday", "Height", "Weight", "SleepTime"}) {
            extras.put("User" + modify + "ModifyActivity", new Intent().putExtra("user", new UserModel()));
        }
        for (String drawer : new String[] {"UserInfo", "SleepTrend", "Device", "Feedback"}) {
            extras.put(drawer + "Activity", new Intent().putExtra("isConnecting", true));
        }
        IWXAPI wx = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", false);
        wx.registerApp("YOUR_WECHAT_APP_ID");
        // Sending the auth request starts an activity. Its intent is taken from the application
        // shadow and reused to open WXEntryActivity.
        wx.sendReq(new SendAuth.Req());
        extras.put("WXEntryActivity", shadowOf(app).getNextStartedActivity());

        // as on a phone after a login: storage mounted, logicService running, a signed-in user
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(logicService.class).create();
        UserModel user = new UserModel();
        user.setObjectId("p1");
        user.setUserId("u1");
        UserLab.getInstance().setUserId("u1");
        UserLab.getInstance().setToken("t1");
        UserLab.getInstance().saveUserModel(user);
        // Failures are gathered rather than thrown, so one run reports every screen that could not
        // open.
        StringBuilder failures = new StringBuilder();
        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : screens) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            // Any screen without a prepared intent opens with an empty Intent.
            Intent intent = extras.getOrDefault(cls.getSimpleName(), new Intent());
            try {
                // The prepared intent is copied and retargeted to the class, so a reused intent
                // such as the WeChat one opens this screen. The idle runs posted work, so crashes
                // in it are caught as this screen's failure.
                Robolectric.buildActivity(cls, new Intent(intent).setClass(app, cls)).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                // Unwraps to the deepest cause, because setup wraps exceptions thrown by lifecycle
                // methods.
                while (e.getCause() != null) {
                    e = e.getCause();
                }
                failures.append('\n').append(cls.getSimpleName()).append(": ").append(e);
                // Only the first stack frame from the app's own package is added, to point at the
                // failing app code.
                for (StackTraceElement at : e.getStackTrace()) {
                    if (at.getClassName().startsWith("com.mitetro")) {
                        failures.append(" at ").append(at);
                        break;
                    }
                }
            }
        }
        // Guards against an empty or partial activity list letting the failure check pass without
        // opening the screens.
        assertTrue(screens.length > 30);
        // An empty string means every screen opened. Otherwise the message lists each screen, its
        // root cause and its first app frame.
        assertEquals("", failures.toString());
    }
}
