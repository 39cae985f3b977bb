/*
 * Checks the trend screen's week and month pages against nights placed relative to the current
 * week. Paging uses the fragments' arrow buttons until each end reports itself with a toast. The
 * week fragment is the first in the activity's fragment manager; the month fragment is the second
 * and is reached by selecting the second tab. A second test destroys the activity, then dispatches
 * a disconnect message through EventCentre and checks that the activity is not among that
 * message's listeners. Every test starts a fresh backend and closes NightSteps screens before
 * stopping it.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.ui.fragment.MonthFragment;
import com.mitetro.mplus.ui.fragment.SleepWeekFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The sleep trend: week and month pages from the earliest night on, paging back and forward. */
@RunWith(RobolectricTestRunner.class)
public class SleepTrendActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        NightSteps.closeAll();
        server.stop();
    }

    /** 22:30 on day `day` (0 = Monday) of the week `weeksAgo` weeks before this one. */
    private static String night(int weeksAgo, int day) {
        Calendar c = Calendar.getInstance();
        // (DAY_OF_WEEK + 5) % 7 counts days since Monday, with Sunday as 6. On a Wednesday (4) it
        // is 2, so the date moves back to Monday, then back 7 days per week and forward by day.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * weeksAgo + day);
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(c.getTime());
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The fragments show their own toast view. */
    private static String toast() {
        // Null when no toast has been shown since the last reset; the month loops below use that
        // as their stop signal.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString();
    }

    /** Clicks past the 500 ms guard of the paging buttons. */
    private static void click(Fragment page, int id) throws InterruptedException {
        Thread.sleep(600);
        page.getView().findViewById(id).performClick();
    }

    @Test
    public void weeksAndMonthsPageFromTheEarliestNightToNow() throws Exception {
        String user = NightSteps.logIn(server, "\"name\":\"Li\"");
        NightSteps.night(server, user, night(0, 0), 80, 27000, 3.0);
        NightSteps.night(server, user, night(0, 1), 60, 25200, 5.0);
        NightSteps.night(server, user, night(1, 2), 50, 21600, 8.0);
        NightSteps.night(server, user, night(3, 0), 90, 28800, 1.0); // the earliest
        SleepTrendActivity trend = NightSteps.open(SleepTrendActivity.class, null);
        SleepWeekFragment week = (SleepWeekFragment) trend.getSupportFragmentManager().getFragments().get(0);

        // this week: two nights, averages 70 and 7 h 15 min
        await(() -> "70".equals(text(week, R.id.avg_score_tv)));
        assertEquals("7", text(week, R.id.hour_tv));
        assertEquals("15", text(week, R.id.minute_tv));
        click(week, R.id.nextIV);
        // This week is the newest, so next only raises the toast and keeps the page.
        assertEquals("已是最新记录", toast());

        click(week, R.id.previousIV);
        // One week back holds a single night of 21600 seconds (6 hours) with score 50. Two weeks
        // back has no night and shows 0, and three weeks back holds the earliest night.
        await(() -> "50".equals(text(week, R.id.avg_score_tv)));
        assertEquals("6", text(week, R.id.hour_tv));
        click(week, R.id.previousIV);
        await(() -> "0".equals(text(week, R.id.avg_score_tv)));
        click(week, R.id.previousIV);
        await(() -> "90".equals(text(week, R.id.avg_score_tv)));
        click(week, R.id.previousIV);
        await(() -> "已是最早记录".equals(toast()));
        // The idle lets any late page change land, so the 90 check shows that previous did not
        // move past the earliest week.
        MainLooper.idle(10);
        assertEquals("90", text(week, R.id.avg_score_tv));
        click(week, R.id.nextIV);
        await(() -> "0".equals(text(week, R.id.avg_score_tv)));

        // the month page, back to the earliest night's month and forward again
        trend.tabLayout.getTabAt(1).select();
        MonthFragment month = (MonthFragment) trend.getSupportFragmentManager().getFragments().get(1);
        Calendar shown = Calendar.getInstance();
        // The month page opens on the current month, and its title has the same form title()
        // builds.
        await(() -> title(shown).equals(text(month, R.id.tv_sleep_analyse_state)));
        ShadowToast.reset();
        // Goes back one month per click until a toast appears. When it does, shown is one month
        // past the earliest, so it is moved forward again before the title check.
        while (toast() == null) {
            click(month, R.id.iv_parise);
            shown.add(Calendar.MONTH, -1);
            await(() -> toast() != null || title(shown).equals(text(month, R.id.tv_sleep_analyse_state)));
        }
        assertEquals("已是最早记录", toast());
        shown.add(Calendar.MONTH, 1);
        assertEquals(title(shown), text(month, R.id.tv_sleep_analyse_state));
        // The earliest month contains the earliest night, so its time value is not zero.
        assertNotEquals("0", text(month, R.id.tv_time_value));
        ShadowToast.reset();
        // Same loop in the other direction, ending on the current month with the toast for the
        // newest end.
        while (toast() == null) {
            click(month, R.id.iv_pre);
            shown.add(Calendar.MONTH, 1);
            await(() -> toast() != null || title(shown).equals(text(month, R.id.tv_sleep_analyse_state)));
        }
        assertEquals("已是最新记录", toast());
    }

    @Test
    public void aClosedTrendScreenTakesNoMoreDeviceEvents() throws Exception {
        NightSteps.logIn(server, "\"name\":\"Li\"");
        // setup runs the activity through create, start and resume; it is then taken down fully
        // before the message is sent.
        ActivityController<SleepTrendActivity> trend = Robolectric.buildActivity(SleepTrendActivity.class).setup();
        trend.pause().stop().destroy();
        BtConnectMsg lost = new BtConnectMsg(ConnectionState.eDisconnected);
        EventCentre.getInstance().attachEvent(1001, lost);
        assertFalse(lost.getListeners().contains(trend.get()));
    }

    private static String title(Calendar month) {
        // Builds the prefix 20 plus year % 100, then the one-based month, both unpadded.
        return String.format(Locale.ROOT, "20%d年%d月", month.get(Calendar.YEAR) % 100, month.get(Calendar.MONTH) + 1);
    }
}
