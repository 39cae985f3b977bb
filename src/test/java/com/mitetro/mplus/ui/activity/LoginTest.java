/*
 * Exercises password login, auto-login by saved phone number or openId, the login screen's links,
 * and logout from two screens, against a backend server that each test starts fresh. Tests add
 * accounts with addUser, which returns the new user id that is later compared with UserLab.
 * Outcomes are read from the next started screen, toasts, UserLab and the user_pwd preferences.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.ui.activity.AccountSteps.addUser;
import static com.mitetro.mplus.ui.activity.AccountSteps.awaitToast;
import static com.mitetro.mplus.ui.activity.AccountSteps.nextScreen;
import static com.mitetro.mplus.ui.activity.AccountSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.mitetro.mplus.R;
import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;

import java.io.File;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password login and auto-login, through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // Clears whatever signed-in user an earlier test in this JVM left behind, before the
        // server starts.
        AccountSteps.forgetUser();
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("user_pwd", 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Resets toasts first so awaitToast sees only this attempt. Then it builds a new screen, fills
     * both fields and taps the button.
     */
    private LoginActivity login(String account, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void phoneLoginRunsTheChainAndOpensMain() throws Exception {
        String id = addUser(server, "{\"username\":\"13800000001\",\"mobilePhoneNumber\":\"13800000001\",\"password\":\"secret1\"}");
        // The profile row gives a height of 170, which shows up in UserLab after login.
        server.insert("profile", "{\"userid\":\"" + id + "\",\"name\":\"Li\",\"height\":170}");
        LoginActivity login = login("13800000001", "secret1");
        assertEquals("MainActivity", screen(nextScreen(login)));
        assertTrue(login.isFinishing());
        assertEquals(id, UserLab.getInstance().getUserId());
        assertEquals(170, UserLab.getInstance().currentUserModel().getHeight());
        // autoLogin is written after the main screen opens, so the test waits for it.
        MainLooper.await(() -> prefs.getBoolean("autoLogin", false));
        assertEquals("13800000001", prefs.getString("email", null));
        assertEquals(id, prefs.getString("mUserId", null));
    }

    @Test
    public void wrongPasswordOrNoServerShowTheirMessages() throws Exception {
        addUser(server, "{\"username\":\"13800000002\",\"mobilePhoneNumber\":\"13800000002\",\"password\":\"secret1\"}");
        login("13800000002", "wrong1");
        awaitToast(app.getString(R.string.invalid_account_or_passord));
        server.stop();
        // The account and password are correct this time, so the toast must come from the missing
        // server and not from the credentials.
        login("13800000002", "secret1");
        awaitToast(app.getString(R.string.toast_server_busy));
    }

    @Test
    public void linksOpenTheirScreensAndClearButtonClearsTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        assertEquals("RegisterActivity", screen(nextScreen(login)));
        login.findViewById(R.id.forget_password).performClick();
        assertEquals("ResetPasswordActivity", screen(nextScreen(login)));
        login.accountEdit.setText("13800000003");
        login.passwordEdit.setText("secret1");
        login.findViewById(R.id.clear_account).performClick();
        assertEquals("", login.accountEdit.getText().toString());
        // The clear button empties only the account field.
        assertEquals("secret1", login.passwordEdit.getText().toString());
    }

    @Test
    public void autoLoginUsesTheSavedAccount() throws Exception {
        String id = addUser(server, "{\"username\":\"13800000004\",\"mobilePhoneNumber\":\"13800000004\",\"password\":\"secret1\"}");
        // autoLogin, email and password are the saved keys AutoLoginActivity uses.
        prefs.edit().putBoolean("autoLogin", true).putString("email", "13800000004").putString("password", "secret1").commit();
        AutoLoginActivity auto = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        assertEquals("MainActivity", screen(nextScreen(auto)));
        assertEquals(id, UserLab.getInstance().getUserId());
    }

    @Test
    public void autoLoginByOpenIdOpensMain() throws Exception {
        String id = addUser(server, "{\"username\":\"1700000000000\",\"password\":\"x\",\"openId\":\"oWX1\"}");
        // With loginType weChat, the login goes by openId and not by email and password.
        prefs.edit().putBoolean("autoLogin", true).putString("loginType", "weChat").putString("openId", "oWX1").commit();
        AutoLoginActivity auto = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        assertEquals("MainActivity", screen(nextScreen(auto)));
        assertEquals(id, UserLab.getInstance().getUserId());
    }

    @Test
    public void autoLoginFailureReturnsToLogin() throws Exception {
        addUser(server, "{\"username\":\"13800000005\",\"mobilePhoneNumber\":\"13800000005\",\"password\":\"secret1\"}");
        // The saved password no longer matches, so auto-login falls back to the login screen with
        // a toast.
        prefs.edit().putBoolean("autoLogin", true).putString("email", "13800000005").putString("password", "changed").commit();
        AutoLoginActivity auto = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        assertEquals("LoginActivity", screen(nextScreen(auto)));
        awaitToast("自动登录出错，请手动登录...");
    }

    /**
     * Confirms the logout dialog, then checks that the login state is gone: autoLogin false, no
     * saved user id and no user in UserLab.
     */
    private void confirmLogout() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so this passes only when false was actually written.
        assertEquals(false, prefs.getBoolean("autoLogin", true));
        assertNull(prefs.getString("mUserId", null));
        assertNull(UserLab.getInstance().getUserId());
    }

    @Test
    public void logoutFromTheMainDrawer() throws Exception {
        addUser(server, "{\"username\":\"13800000006\",\"mobilePhoneNumber\":\"13800000006\",\"password\":\"secret1\"}");
        // logIn returns the intent for the main screen, and the test builds MainActivity from it.
        Intent next = AccountSteps.logIn("13800000006", "secret1");
        MainLooper.await(() -> prefs.getBoolean("autoLogin", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // no profile yet: fPush has no ad to mark read, so none is fetched
        MainLooper.idle(50);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Mitetro/image/ad.png").exists());
        main.findViewById(R.id.nav_quit).performClick();
        confirmLogout();
        assertEquals("LoginActivity", screen(AccountSteps.awaitScreen(main, "LoginActivity")));
        assertTrue(main.isFinishing());
        // Logout from the drawer also removes the saved password.
        assertEquals(null, prefs.getString("password", null));
    }

    @Test
    public void logoutFromUserInfo() throws Exception {
        addUser(server, "{\"username\":\"13800000007\",\"mobilePhoneNumber\":\"13800000007\",\"password\":\"secret1\"}");
        AccountSteps.logIn("13800000007", "secret1");
        MainLooper.await(() -> prefs.getBoolean("autoLogin", false));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // This button opens the logout confirmation that confirmLogout accepts.
        info.findViewById(R.id.btn_add_group).performClick();
        confirmLogout();
        assertEquals("LoginActivity", screen(AccountSteps.awaitScreen(info, "LoginActivity")));
        assertTrue(info.isFinishing());
    }
}
