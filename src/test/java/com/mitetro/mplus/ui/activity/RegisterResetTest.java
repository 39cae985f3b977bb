/*
 * Exercises phone registration and password reset through RegisterActivity and
 * ResetPasswordActivity against a server started for each test. Each test starts with no signed-in
 * user, because AccountSteps.forgetUser clears it. The tests read the SMS code the server recorded
 * with lastSmsCode and type it back into the screen. They then check the stored rows, the
 * signed-in user id, the toasts and the next screen. In the refusal cases they check that no code
 * was ever recorded.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.ui.activity.AccountSteps.addUser;
import static com.mitetro.mplus.ui.activity.AccountSteps.awaitToast;
import static com.mitetro.mplus.ui.activity.AccountSteps.nextScreen;
import static com.mitetro.mplus.ui.activity.AccountSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register by phone and reset a password, through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The stored user is cleared before each test so a login left by another test cannot
        // change which screen opens next.
        AccountSteps.forgetUser();
        server = TestBackend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerSendsACodeCreatesTheAccountAndOpensProfileEntry() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13800000010");
        register.findViewById(R.id.btn_get_code).performClick();
        // The server records a code only once it has accepted the send request, so this wait also
        // shows the request reached it.
        MainLooper.await(() -> server.lastSmsCode("13800000010") != null);
        Button getCode = register.findViewById(R.id.btn_get_code);
        // After sending, the button text switches to a countdown that starts with the shown
        // prefix, and the button stays disabled while it runs.
        MainLooper.await(() -> getCode.getText().toString().startsWith("已发送("));
        assertTrue(!getCode.isEnabled());
        ((EditText) register.findViewById(R.id.edit_code)).setText(server.lastSmsCode("13800000010"));
        ((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration signs the user in and continues to profile entry, not to Home.
        assertEquals("UserInfoEditActivity", screen(nextScreen(register)));
        assertEquals(1, server.rows("_User").size());
        // Exactly one _User row was created, and its objectId is the id UserLab now holds as
        // signed in.
        assertEquals(server.rows("_User").get(0).get("objectId"), UserLab.getInstance().getUserId());
    }

    @Test
    public void registerRefusesAPhoneAlreadyRegistered() throws Exception {
        addUser(server, "{\"username\":\"13800000011\",\"mobilePhoneNumber\":\"13800000011\",\"password\":\"secret1\"}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13800000011");
        register.findViewById(R.id.btn_get_code).performClick();
        awaitToast("该手机号码已注册,请更换号码或直接登录");
        // The send button stays enabled after the refusal because no countdown was started.
        assertTrue(register.getCodeButton.isEnabled());
        // A null code shows the refusal happened before any SMS was requested.
        assertEquals(null, server.lastSmsCode("13800000011"));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        addUser(server, "{\"username\":\"13800000012\",\"mobilePhoneNumber\":\"13800000012\",\"password\":\"secret1\"}");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edit_reset_phone)).setText("13800000012");
        reset.findViewById(R.id.btn_reset_get_code).performClick();
        MainLooper.await(() -> server.lastSmsCode("13800000012") != null);
        ((EditText) reset.findViewById(R.id.edit_reset_code)).setText(server.lastSmsCode("13800000012"));
        ((EditText) reset.findViewById(R.id.edit_reset_password)).setText("newpass1");
        reset.findViewById(R.id.btn_change_password).performClick();
        // The screen finishes on success, and the toast is checked after that.
        MainLooper.await(reset::isFinishing);
        awaitToast("修改成功");

        // Logging in with the new password reaching MainActivity shows the server stored it.
        assertEquals("MainActivity", screen(AccountSteps.logIn("13800000012", "newpass1")));
    }

    @Test
    public void resetRefusesAnUnknownPhone() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edit_reset_phone)).setText("13800000013");
        reset.findViewById(R.id.btn_reset_get_code).performClick();
        awaitToast("该手机号未注册");
        // The unknown number is refused before any code is sent.
        assertEquals(null, server.lastSmsCode("13800000013"));
    }
}
