/*
 * Exercises the profile screen. Each row opens its modify screen, where the test edits wheels or
 * text and saves through the toolbar action. The finished screen's result is then fed back so the
 * row can refresh. After every field is saved, the backend's single profile row and the screen
 * texts are compared, including stored forms that differ from the shown ones. Other tests cover a
 * save while the backend is down, and the avatar path through album pick, crop and base64 upload,
 * ending with the head image on the auto-login screen. text, wheel, modify and writeJpeg are
 * package-visible and reused by the other screen tests.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.wheeladap.view.a_2;
import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.function.Consumer;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** My profile: each row's modify screen saves its field to the backend and the row shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Map<String, Object> profile() {
        // Reads the first profile row from the backend; eachRowSavesItsFieldAndShowsIt also
        // asserts that only one row exists.
        return server.rows("profile").get(0);
    }

    /**
     * Returns a TextView's shown text, or null when the id is not found, so await conditions can
     * poll before the layout is there.
     */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id); // null while not inflated yet, as the device status before 218
        return view == null ? null : view.getText().toString();
    }

    /**
     * Selects a wheel position by index, not by value; the saved values below show the offsets,
     * such as height index 181 saving 182 cm.
     */
    static void wheel(Activity a, int id, int index) {
        ((a_2) a.findViewById(id)).setCurrentItem(index);
    }

    /** Taps a row, edits and saves on the screen it opens, and returns the result as Android does. */
    static void modify(ActivityController<? extends Activity> host, int row, Consumer<Activity> edit) throws Exception {
        // The row must start its screen for a result. Pausing the host before that screen is built
        // and resuming it after the result arrives follows the lifecycle order of a real return.
        host.get().findViewById(row).performClick();
        ShadowActivity.IntentForResult next = shadowOf(host.get()).getNextStartedActivityForResult();
        host.pause();
        // The modify screen's class is read from the started intent, so one helper serves every
        // row.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        edit.accept(screen);
        screen.findViewById(R.id.toolbar_action).performClick();
        // Waits for the save to finish the screen before its result code and intent are read.
        await(screen::isFinishing);
        // Delivers the modify screen's own result code and data to the host against the intent it
        // was started with.
        shadowOf(host.get()).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        host.resume();
        // Gives the host's handling of the result time to reach its views.
        MainLooper.idle(5);
    }

    @Test
    public void eachRowSavesItsFieldAndShowsIt() throws Exception {
        NightSteps.logIn(server, "\"name\":\"Li\",\"height\":170");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = info.get();
        await(() -> "Li".equals(text(a, R.id.name_tv)));
        assertEquals("170cm", text(a, R.id.height_tv));

        // an empty name is refused on its screen and nothing is sent
        a.findViewById(R.id.name_layout).performClick();
        Intent nameIntent = shadowOf(a).getNextStartedActivity();
        Activity nameScreen = Robolectric.buildActivity(UserNameModifyActivity.class, nameIntent).setup().get();
        ((EditText) nameScreen.findViewById(R.id.et_name)).setText("");
        nameScreen.findViewById(R.id.toolbar_action).performClick();
        assertEquals("请输入姓名", AccountSteps.toast());
        assertFalse(nameScreen.isFinishing());
        assertEquals("Li", profile().get("name"));

        modify(info, R.id.name_layout, s -> ((EditText) s.findViewById(R.id.et_name)).setText("Wang Fang"));
        modify(info, R.id.gender_layout, s -> s.findViewById(R.id.ll_female).performClick());
        // Year index 69 saves the current year minus 30, so the year wheel starts 99 years back;
        // month and day index 0 give 01-01.
        modify(info, R.id.info_layout, s -> {
            wheel(s, R.id.year_wheel, 69);
            wheel(s, R.id.month_wheel, 0);
            wheel(s, R.id.day_wheel, 0);
        });
        // Height and weight wheel indexes sit one below the saved value: 181 gives 182 and 64
        // gives 65.
        modify(info, R.id.height_layout, s -> wheel(s, R.id.height_wheel, 181));
        modify(info, R.id.weight_layout, s -> wheel(s, R.id.wvv_weight, 64));
        // Hour 7 and minute 5 are stored as hour * 100 + minute, 705, and shown as 07:05.
        modify(info, R.id.time_layout, s -> {
            wheel(s, R.id.wvv_hour, 7);
            wheel(s, R.id.wvv_minute, 5);
        });

        Map<String, Object> row = profile();
        // Every save updates the same profile row rather than adding one.
        assertEquals(1, server.rows("profile").size());
        // The stored name keeps the space percent-encoded, while the row shows it decoded.
        assertEquals("Wang%20Fang", row.get("name"));
        assertEquals("female", row.get("sex"));
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01";
        assertEquals(birthday, row.get("date"));
        assertEquals(182, ((Number) row.get("height")).intValue());
        assertEquals(65, ((Number) row.get("weight")).intValue());
        assertEquals(705, ((Number) row.get("sleepTime")).intValue());
        assertEquals("Wang Fang", text(a, R.id.name_tv));
        assertEquals(a.getString(R.string.female), text(a, R.id.gender_tv));
        assertEquals(birthday, text(a, R.id.info_tv));
        assertEquals("182cm", text(a, R.id.height_tv));
        assertEquals("65kg", text(a, R.id.weight_tv));
        assertEquals("07:05", text(a, R.id.time_tv));

        a.findViewById(R.id.bottom_layout).performClick();
        assertEquals(AccountBindActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveKeepsTheModifyScreenOpen() throws Exception {
        NightSteps.logIn(server, "\"height\":170");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> "170cm".equals(text(a, R.id.height_tv)));
        a.findViewById(R.id.height_layout).performClick();
        UserHeightModifyActivity screen = Robolectric.buildActivity(UserHeightModifyActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        wheel(screen, R.id.height_wheel, 180);
        // Stopping the backend after the screen is built makes only the save request fail.
        server.stop();
        screen.findViewById(R.id.toolbar_action).performClick();
        AccountSteps.awaitToast(screen.getString(R.string.error_tips_network));
        assertFalse(screen.isFinishing());
        // On failure the progress dialog is closed, the screen stays open and the cached user
        // model keeps the old height.
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(170, UserLab.getInstance().currentUserModel().getHeight());
    }

    static Uri writeJpeg(File file) throws Exception {
        // Creates parent directories, since the crop output path may not exist yet; the image is a
        // 40 by 40 blue bitmap compressed as JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedSavedAndShownAtTheNextAutoLogin() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NightSteps.logIn(server, "\"name\":\"Li\"");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> "Li".equals(text(a, R.id.name_tv)));
        a.findViewById(R.id.avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_bt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The album choice starts a pick for a result; the Uri returned from it becomes the data
        // of the crop request.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = writeJpeg(new File(a.getCacheDir(), "picked.jpg"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // the crop screen writes its output file and returns no data of its own
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        // The crop result carries an empty intent, so the upload has to come from the file written
        // at EXTRA_OUTPUT.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        await(() -> server.rows("profile").get(0).get("imgdata") != null);
        String imgdata = (String) server.rows("profile").get(0).get("imgdata");
        // The upload is stored as a data URI, whose 22-character prefix is cut off below before
        // base64 decoding.
        assertTrue(imgdata.startsWith("data:image/jpg;base64,"));
        // Saving the avatar leaves the other fields, such as the name, as they were.
        assertEquals("Li", profile().get("name"));
        await(() -> imgdata.equals(UserLab.getInstance().currentUserModel().getImageData()));
        // Once the image is in the cached model, the civ_avator view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.civ_avator).getVisibility());

        // Robolectric's MediaStore hands back its own bitmap for the crop file: the screen must show what was saved
        byte[] saved = Base64.decode(imgdata.substring(22), Base64.DEFAULT);
        Bitmap expected = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // A fresh auto-login screen must show the stored upload: its head bitmap is compared pixel
        // for pixel with the decoded imgdata.
        AutoLoginActivity auto = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        ImageView head = auto.findViewById(R.id.user_head);
        await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(expected));
    }
}
