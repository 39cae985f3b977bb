/*
 * Exercises the About screen with a connected BedsideDevice and a BackendServer offering version
 * 1.1. The screen shows app and device rows and offers the update. Ignoring it stores 1.1, so a
 * second screen does not offer it again. Powering the device off hides the device rows. Clicks in
 * the help list start HelpDetailActivity with group and child extras.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.service.BtMonitor;
import com.mitetro.mplus.service.ConnectionState;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.service.logicService;

import mplus.device.BedsideDevice;
import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static final String MAC = "BC:E5:9F:00:00:02";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsVersionsOffersTheNewerAppOnceAndOpensHelp() throws Exception {
        BedsideDevice device = new BedsideDevice(RuntimeEnvironment.getApplication(), MAC, true);
        Robolectric.buildService(logicService.class).create();
        // The screen is built once before the device attaches, so a slow first build cannot
        // outlast the link's heartbeat watchdog.
        MainLooper.preload(AboutActivity.class);
        device.attach();
        BtMonitor.getInstance().connectToAddress(MAC);
        // Both the connection and the alternate id must be set before the screen reads them.
        await(() -> BtMonitor.getInstance().getState() == ConnectionState.eConnected
                && SleepDataManager.getInstance().getAlternateId() != null);
        // 1.1 is newer than the app's 1.0, so the update check offers it.
        server.setLatestVersion("1.1");

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", text(about, R.id.app_version));
        assertEquals("1.4.1900", text(about, R.id.name));
        assertEquals("MP" + MAC.replace(":", ""), text(about, R.id.name_content));
        // The update check runs asynchronously; the button appears once it finds 1.1.
        await(() -> about.actionButton.getVisibility() == View.VISIBLE);
        // The click opens the update dialog, and its neutral button marks the offered version as
        // ignored.
        about.actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the click queued before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, about.actionButton.getVisibility());
        // The ignored version is stored in the "version" preferences under versionIgnore.
        assertEquals("1.1", about.getSharedPreferences("version", 0).getString("versionIgnore", null));

        // the ignored version is not offered again; a disconnect hides the device rows
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A set updateManager is taken as the check having run, so an invisible button here means
        // 1.1 was skipped, not merely not checked yet.
        await(() -> again.updateManager != null);
        assertEquals(View.INVISIBLE, again.actionButton.getVisibility());
        device.powerOff();
        // The device rows change only once the disconnect event arrives, so this waits for it.
        await(() -> again.findViewById(R.id.name).getVisibility() == View.GONE);

        // a help group, and a child of the expandable group 1, open their pages
        ExpandableListView list = again.findViewById(R.id.group_list);
        // Flat position 0 is group 0's header.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("group", -1));
        list.expandGroup(1);
        // Only group 1 is expanded. Group 0 sits at 0 and group 1 at 1, and its children 0 to 3
        // follow at 2 to 5, so position 5 is child 3.
        list.performItemClick(null, 1 + 1 + 3, 0);
        page = shadowOf(again).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("group", -1));
        assertEquals(3, page.getIntExtra("child", -1));
    }
}
