/*
 * Walks the two-step first profile entry for a user logged in with no profile fields, editing each
 * row on its own screen through the modify helper from UserInfoActivityTest. The shared option
 * button stays hidden until height, weight and sleep time are all set. Its label then changes as
 * step two's fields are filled. The avatar goes through the same album and crop results as on the
 * profile screen. After that, the single backend profile row is checked against every value and
 * against the cached user model, and the last tap on the option button leaves for MainActivity.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.modify;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.text;
import static com.mitetro.mplus.ui.activity.UserInfoActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;

import java.io.File;
import java.util.Map;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** First-time profile entry after sign-up: step one, step two with the avatar, then home. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newUserEntersBothStepsAndGoesHome() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = NightSteps.logIn(server, null);
        ActivityController<UserInfoEditActivity> edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        UserInfoEditActivity a = edit.get();
        MainLooper.idle(5);
        View next = a.findViewById(R.id.tv_option);
        // The button stays hidden until all three step-one rows have values; two are not enough.
        assertEquals(View.GONE, next.getVisibility());

        // Wheel indexes sit one below the saved value: 169 gives 170 cm and 59 gives 60 kg.
        modify(edit, R.id.user_base_info_height, s -> wheel(s, R.id.height_wheel, 169));
        modify(edit, R.id.user_base_info_weight, s -> wheel(s, R.id.wvv_weight, 59));
        assertEquals(View.GONE, next.getVisibility());
        // This row opens the time screen. Hour index 22, with the minute left at 0, is stored as
        // 2200 and shown as 22:00.
        modify(edit, R.id.user_base_info_birthdate, s -> wheel(s, R.id.wvv_hour, 22));
        assertEquals("170cm", text(a, R.id.user_base_info_height_text));
        assertEquals("60kg", text(a, R.id.user_base_info_weight_text));
        assertEquals("22:00", text(a, R.id.user_base_info_sleep_text));
        assertEquals("继续", text(a, R.id.tv_option));
        next.performClick();
        MainLooper.idle(5);

        modify(edit, R.id.user_detail_info_name, s -> ((EditText) s.findViewById(R.id.et_name)).setText("Li"));
        modify(edit, R.id.user_detail_info_sex, s -> s.findViewById(R.id.ll_female).performClick());
        // The option label follows how much of step two is filled: one label after name and sex,
        // another once the birthday is also set.
        assertEquals("跳过", text(a, R.id.tv_option));
        // Year index 79 is the current year minus 20, the same 99-year offset as on the profile
        // screen. Only the year is checked below, since month and day stay at their wheel
        // positions.
        modify(edit, R.id.user_detail_info_birthdate, s -> wheel(s, R.id.year_wheel, 79));
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 20);
        assertEquals("Li", text(a, R.id.user_detail_info_name_text));
        assertEquals(a.getString(R.string.sex_female), text(a, R.id.user_detail_info_sex_text));
        assertTrue(text(a, R.id.user_detail_info_birthday_text).startsWith(year + "-"));
        assertEquals("完成", text(a, R.id.tv_option));

        // the avatar: album, then the crop screen writes its output file
        a.findViewById(R.id.user_detail_info_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Uri picked = UserInfoActivityTest.writeJpeg(new File(a.getCacheDir(), "picked.jpg"));
        // The crop result carries no data, so the uploaded image comes from the file written at
        // EXTRA_OUTPUT.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        UserInfoActivityTest.writeJpeg(new File(output.getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        await(() -> server.rows("profile").get(0).get("imgdata") != null);

        // Both steps and the avatar update the one row created for this user id.
        assertEquals(1, server.rows("profile").size());
        Map<String, Object> row = server.rows("profile").get(0);
        assertEquals(id, row.get("userid"));
        assertEquals(170, ((Number) row.get("height")).intValue());
        assertEquals(60, ((Number) row.get("weight")).intValue());
        assertEquals(2200, ((Number) row.get("sleepTime")).intValue());
        assertEquals("Li", row.get("name"));
        assertEquals("female", row.get("sex"));
        assertTrue(((String) row.get("date")).startsWith(year + "-"));
        // The cached user model takes both the uploaded image and the row's objectId.
        await(() -> row.get("imgdata").equals(UserLab.getInstance().currentUserModel().getImageData()));
        assertEquals(row.get("objectId"), UserLab.getInstance().currentUserModel().getObjectId());

        // After the last step the option button starts MainActivity and closes this screen.
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
