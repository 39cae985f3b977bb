/*
 * Drives the single-night report end to end against a local backend that is started fresh for each
 * test. The first test inserts rows, taps the night on the home list, and checks the report's
 * texts, dialogs and started intents. It then follows control into the help, breath detail and
 * stage chart screens. The second test opens the report with a model parsed from JSON whose breath
 * data is absent. Both rely on NightSteps for login, night rows and opening screens, and on
 * MainLooper to let background requests and the main looper settle before asserting.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.model.DayHistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mplus.server.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One night's report (SleepRecord, SleepEvent, the advice) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SleepRecordActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        // Screens opened through NightSteps are closed before the server they talk to is stopped.
        NightSteps.closeAll();
        server.stop();
    }

    /**
     * Returns the dialog a click opens. The latest dialog is captured before the click, so the
     * identity check fails if the click opened nothing and the earlier dialog is still the latest
     * one. idle(2) gives the click's posted work time to show the new dialog.
     */
    private static Dialog clickForDialog(View view) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        MainLooper.idle(2);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTappedNightShowsItsStagesEventsAndAdviceAndOpensItsDetails() throws Exception {
        // BMI 80 / 1.7² = 27.7; AHI 12 is the mild band; 100 minutes from 22:30 yesterday
        String user = NightSteps.logIn(server, "\"name\":\"Li\",\"height\":170,\"weight\":80,\"pushRead\":true");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -1);
        start.set(Calendar.HOUR_OF_DAY, 22);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        // Score 72, 6000 seconds (100 minutes) and AHI 12; the returned value is used below as
        // this night's SleepId.
        String night = NightSteps.night(server, user, new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(start.getTime()), 72, 6000, 12.0);
        // There are exactly 100 stage samples, so each count reads directly as a percentage: 10 of
        // stage 0, 50 of stage 2, 20 of stage 3 and 20 of stage 4 give 10%, 50%, 20% and 20%.
        List<Integer> stages = new ArrayList<>();
        stages.addAll(Collections.nCopies(10, 0));
        stages.addAll(Collections.nCopies(50, 2));
        stages.addAll(Collections.nCopies(20, 3));
        stages.addAll(Collections.nCopies(20, 4));
        server.insert("SleepRecord", new JSONObject().put("userid", user).put("SleepId", night).put("Status", 0)
                .put("start", 0).put("end", 6000).put("SleepData", new JSONArray(stages)).toString());
        // The first two numbers of each event are second offsets from the start, so 600 to 620 is
        // 22:40:00 to 22:40:20, which the breath detail intent checks below.
        server.insert("SleepEvent", "{\"userid\":\"" + user + "\",\"SleepId\":\"" + night
                + "\",\"EventTotal\":2,\"RW\":[[600,620,1,1],[3000,3030,1,2]]}");

        MainActivity main = NightSteps.open(MainActivity.class, null);
        // Waits until the home list holds the one night, then idles so its row exists in the
        // RecyclerView before it is tapped.
        await(() -> main.dayHistoryList.size() == 1);
        MainLooper.idle(30);
        main.recyclerView.getChildAt(0).performClick();
        Intent tapped = shadowOf(main).getNextStartedActivity();
        assertEquals(SleepRecordActivity.class.getName(), tapped.getComponent().getClassName());
        SleepRecordActivity report = NightSteps.open(SleepRecordActivity.class, tapped);
        // Both the breath and the stage request must have finished and the loading dialog must be
        // closed, or the texts below could be read before they are filled.
        await(() -> report.breathData != null && report.sleepData != null && !report.isProgressDialogShowing());

        assertEquals("72", text(report, R.id.score_text));
        // 6000 seconds is 1 hour 40 minutes, so the end is 22:30 plus 100 minutes, shown as 0:10
        // with no leading zero on the hour.
        assertEquals("1", text(report, R.id.hours_text));
        assertEquals("40", text(report, R.id.minutes_text));
        assertEquals("22:30", text(report, R.id.start_time_text));
        assertEquals("0:10", text(report, R.id.end_time_text));
        assertEquals("10%", text(report, R.id.wake_ratio));
        assertEquals("50%", text(report, R.id.light_ratio));
        assertEquals("20%", text(report, R.id.rem_ratio));
        assertEquals("20%", text(report, R.id.deep_ratio));
        assertEquals("12.0", text(report, R.id.index_value));
        assertEquals("2", text(report, R.id.apnea_count));
        assertEquals(2, ((ViewGroup) report.findViewById(R.id.breath_chart_container)).getChildCount());

        // the assessment for the mild band, with the BMI line; then the advice (under 7 hours)
        ListView tips = clickForDialog(report.findViewById(R.id.tip_layout)).findViewById(R.id.lv_container);
        // The dialog holds four rows: the first comes from mildAdvice and the second carries the
        // one-decimal BMI.
        assertEquals(4, tips.getAdapter().getCount());
        assertEquals(report.mildAdvice[0], tips.getAdapter().getItem(0));
        assertTrue(((String) tips.getAdapter().getItem(1)).contains("27.7"));
        TextView advice = clickForDialog(report.findViewById(R.id.suggestion_layout)).findViewById(R.id.tv_content);
        assertTrue(advice.getText().toString().contains("保证7小时以上的睡眠时间"));

        int[] helps = {R.id.help_icon_1, R.id.help_icon_2, R.id.help_icon_3};
        // Each help icon starts SMActivity with its own index, 0 to 2, as the type extra.
        for (int type = 0; type < 3; type++) {
            report.findViewById(helps[type]).performClick();
            Intent help = shadowOf(report).getNextStartedActivity();
            assertEquals(SMActivity.class.getName(), help.getComponent().getClassName());
            assertEquals(type, help.getIntExtra("type", -1));
        }

        report.findViewById(R.id.breath_detail).performClick();
        Intent breath = shadowOf(report).getNextStartedActivity();
        assertEquals(BreathDetailActivity.class.getName(), breath.getComponent().getClassName());
        // The breath detail receives the first RW event, and its startTime is 22:30 plus 600
        // seconds.
        BreathInfo first = breath.getParcelableExtra("breath");
        assertEquals(600, first.startIndex);
        assertEquals(620, first.endIndex);
        assertEquals("22:40:00", first.startTime);

        // the stage chart full screen
        report.findViewById(R.id.sleep_detail).performClick();
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(SleepDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(night, ((DayHistoryBean) detail.getParcelableExtra("bean")).getSleepId());
        SleepDetailActivity chart = NightSteps.open(SleepDetailActivity.class, detail);
        Toolbar toolbar = chart.findViewById(R.id.toolbar);
        // The title joins the prefix 20 to the start's two-digit year, followed by the unpadded
        // month and day.
        assertEquals(String.format(Locale.ROOT, "20%02d年%d月%d日", start.get(Calendar.YEAR) % 100,
                start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH)), toolbar.getTitle().toString());
        assertEquals("睡眠总时长:  1时40分", ((TextView) toolbar.findViewById(R.id.total_time_text)).getText().toString());
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.chart_container)).getChildCount());
        // the full-screen chart is not built on the report screen (or another earlier one)
        Context drawnOn = ((ViewGroup) chart.findViewById(R.id.chart_container)).getChildAt(0).getContext();
        assertFalse(drawnOn instanceof Activity && drawnOn != chart);
    }

    @Test
    public void aNightWithoutBreathDataSkipsTheEventsAndSaysSo() throws Exception {
        // The model is built straight from JSON with AHI -1 and handed to the report as the
        // sleepAssess extra, so the home list is not involved.
        SleepAssessModel night = new SleepAssessModel();
        night.parseJson(new JSONObject("{\"objectId\":\"n2\",\"start\":\"261205000500\",\"Score\":40,\"END\":30000,\"AHI\":-1}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepRecordActivity.class).putExtra("sleepAssess", night);
        SleepRecordActivity report = NightSteps.open(SleepRecordActivity.class, intent);
        // only the stage request runs, and its end closes the loading dialog
        await(() -> report.sleepData != null && !report.isProgressDialogShowing());
        // With no breath data, the placeholder title shows, the breath chart and the stage detail
        // entry are hidden, and breathData stays null.
        assertEquals(View.VISIBLE, report.findViewById(R.id.no_data_title).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.breath_chart_container).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.sleep_detail).getVisibility());
        assertEquals(null, report.breathData);
    }
}
