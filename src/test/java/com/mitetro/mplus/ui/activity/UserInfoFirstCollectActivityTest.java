/*
 * Drives the two profile-collection screens under Robolectric against a local backend and checks
 * the profile row each one stores. Before each test the backend is started, a user is logged in
 * and logicService is created. Each test then taps through a screen, waits until the backend holds
 * exactly one profile row for that user, and checks its fields and what the screen does next.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lx.wheeladap.view.a_2;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.service.logicService;

import java.util.Calendar;
import java.util.Map;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The two collect screens nothing starts: each sends the profile through SleepDataManager (web code 1029). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFirstCollectActivityTest {
    private BackendServer server;
    /**
     * Id of the signed-in user, which awaitProfile expects as userid in the profile row.
     */
    private String id;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        id = NightSteps.logIn(server, null);
        // as on a phone: the service runs the event poll and the request queue
        Robolectric.buildService(logicService.class).create();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Map<String, Object> awaitProfile() throws Exception {
        // Waits for the count to be exactly one before reading the first row, so a screen that
        // saved twice never passes this wait.
        await(() -> server.rows("profile").size() == 1);
        Map<String, Object> row = server.rows("profile").get(0);
        assertEquals(id, row.get("userid"));
        return row;
    }

    @Test
    public void wizardStepsSendEachValueUnderItsField() throws Exception {
        // Each page is advanced with btn_next and two main-looper idles, so the next page's views
        // exist before the test touches them.
        UserInfoFirstCollectActivity a = Robolectric.buildActivity(UserInfoFirstCollectActivity.class).setup().get();
        a.findViewById(R.id.btn_next).performClick();           // welcome page
        MainLooper.idle(2);
        wheel(a, R.id.weight_picker_wheel_view, 29);            // the 1-100 wheel: 30 (age, not sent)
        a.findViewById(R.id.btn_next).performClick();
        MainLooper.idle(2);
        wheel(a, R.id.height_picker_wheel_view, 159);           // 160 cm
        a.findViewById(R.id.btn_next).performClick();
        MainLooper.idle(2);
        wheel(a, R.id.ageWheel, 54);                            // the 1-300 wheel: 55 kg
        a.findViewById(R.id.btn_next).performClick();
        MainLooper.idle(2);
        a.findViewById(R.id.female).performClick();
        a.findViewById(R.id.btn_next).performClick();
        MainLooper.idle(2);
        ((EditText) a.findViewById(R.id.nameInput)).setText("Li Na");
        // This last tap sends the profile; no idle follows because awaitProfile does the waiting.
        a.findViewById(R.id.btn_next).performClick();

        Map<String, Object> row = awaitProfile();
        // The name is stored percent-encoded, so the space in Li Na arrives as %20.
        assertEquals("Li%20Na", row.get("name"));
        assertEquals("female", row.get("sex"));
        assertEquals(160, ((Number) row.get("height")).intValue());
        assertEquals(55, ((Number) row.get("weight")).intValue());
        // Once the screen finishes, the activity it started last must be MainActivity.
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wizardGoesOnAfterTheScreenIsRecreated() throws Exception {
        // recreate() rebuilds the activity after setup, so this checks that the restored instance
        // still advances past its welcome page.
        UserInfoFirstCollectActivity a = Robolectric.buildActivity(UserInfoFirstCollectActivity.class).setup().recreate().get();
        a.findViewById(R.id.btn_next).performClick();           // welcome page of the restored screen
        MainLooper.idle(2);
        assertNotNull(a.findViewById(R.id.weight_picker_wheel_view));
    }

    /** Sets the wheel(s) of the open picker and confirms it (the dialog posts the click). */
    private static void pick(int[] wheels, int... index) throws Exception {
        // Uses the newest dialog, so the picker must have been opened by the tap just before.
        // Wheels and indexes are paired by position, so index needs at least as many entries as
        // wheels.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < wheels.length; i++) {
            ((a_2) dialog.findViewById(wheels[i])).setCurrentItem(index[i]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle lets the posted click run, so the chosen value reaches the form before the next
        // step.
        MainLooper.idle(1);
    }

    @Test
    public void collectScreenSavesItsFormAndCachesIt() throws Exception {
        UserInfoCollectActivity a = Robolectric.buildActivity(UserInfoCollectActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.nick_name)).setText("Wang");
        a.findViewById(R.id.female).performClick();
        a.findViewById(R.id.height).performClick();
        // Index 171 on the height wheel is expected to give 172, and index 61 on the weight wheel
        // to give 62, as the row checks below show.
        pick(new int[] {R.id.wheel}, 171);
        a.findViewById(R.id.weight).performClick();
        pick(new int[] {R.id.wheel}, 61);
        a.findViewById(R.id.birthday).performClick();
        // Year index 79 with month and day index 0 is expected to show January 1st twenty years
        // before the current year, as the date string built next from the clock states.
        pick(new int[] {R.id.year, R.id.month, R.id.day}, 79, 0, 0);
        String date = (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01";
        assertEquals(date, text(a, R.id.birthday_text));
        a.findViewById(R.id.saveText).performClick();

        Map<String, Object> row = awaitProfile();
        assertEquals("Wang", row.get("name"));
        assertEquals("female", row.get("sex"));
        assertEquals(172, ((Number) row.get("height")).intValue());
        assertEquals(62, ((Number) row.get("weight")).intValue());
        assertEquals(date, row.get("date"));
        await(a::isFinishing);
        // After the screen finishes, the local cache for this user must hold the objectId the
        // backend gave the row, plus the saved name and height.
        UserModel cached = UserLab.getInstance().loadUserModel(id);
        assertEquals(row.get("objectId"), cached.getObjectId());
        assertEquals("Wang", cached.getName());
        assertEquals(172, cached.getHeight());
    }
}
