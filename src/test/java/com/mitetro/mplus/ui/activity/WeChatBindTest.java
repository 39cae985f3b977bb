package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.ui.activity.AccountSteps.addUser;
import static com.mitetro.mplus.ui.activity.AccountSteps.awaitToast;
import static com.mitetro.mplus.ui.activity.AccountSteps.logIn;
import static com.mitetro.mplus.ui.activity.AccountSteps.nextScreen;
import static com.mitetro.mplus.ui.activity.AccountSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.wxapi.WXEntryActivity;

import java.util.Map;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat login, the three roles of BindPhone, AccountBind and BindWeChat, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindTest {
    private BackendServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        AccountSteps.forgetUser();
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AccountSteps.installWeChat();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The WeChat button on Login: the SDK stand-in answers with the intent that opens WXEntryActivity. */
    private Intent weChatFromLogin() {
        // The returned intent is reused: opening WXEntryActivity with it again replays the same
        // WeChat authorization, which the known-user and already-bound tests rely on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.clear_password).performClick();
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals("WXEntryActivity", screen(auth));
        return auth;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Copies the intent and points the copy at cls, so the extras carry over while the
        // captured intent stays unchanged and can be opened again.
        return Robolectric.buildActivity(cls, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Sends the code to the phone, types it and taps next. */
    private void bindPhone(BindPhoneActivity bind, String phone) throws Exception {
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        bind.findViewById(R.id.sendcode).performClick();
        // The code is read from the backend's SMS record for this number, so the test waits until
        // sendcode has reached the server before typing it.
        MainLooper.await(() -> server.lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.next).performClick();
    }

    private Map<String, Object> user(String id) {
        // Optional.get throws if no _User row has this objectId, so a missing user fails the test
        // here.
        return server.rows("_User").stream().filter(u -> u.get("objectId").equals(id)).findFirst().get();
    }

    @Test
    public void weChatLoginOpensBindPhoneForANewOpenIdAndMainForAKnownOne() throws Exception {
        Intent auth = weChatFromLogin();
        // No user has this openId yet, so WXEntryActivity passes the WeChat profile on to
        // BindPhoneActivity as extras.
        Intent bind = nextScreen(open(WXEntryActivity.class, auth));
        assertEquals("BindPhoneActivity", screen(bind));
        String openId = bind.getStringExtra("openId");
        assertTrue(openId.startsWith("o"));
        assertEquals("1", bind.getStringExtra("sex"));
        assertTrue(bind.getStringExtra("nickname").startsWith("WeChat "));
        assertTrue(bind.getStringExtra("headimgurl").endsWith("/files/head.png"));
        assertTrue(bind.hasExtra("access_token"));

        // Once a user with the same openId exists, replaying the authorization must skip binding
        // and log straight into that account.
        String id = addUser(server, "{\"username\":\"1700000000001\",\"password\":\"x\",\"openId\":\"" + openId + "\"}");
        assertEquals("MainActivity", screen(nextScreen(open(WXEntryActivity.class, auth))));
        assertEquals(id, UserLab.getInstance().getUserId());
        assertEquals("weChat", app.getSharedPreferences("user_pwd", 0).getString("loginType", null));
    }

    @Test
    public void newWeChatUserBindsAPhoneAndGoesToProfileEntry() throws Exception {
        Intent extras = nextScreen(open(WXEntryActivity.class, weChatFromLogin()));
        BindPhoneActivity bind = open(BindPhoneActivity.class, extras);
        // Role 1 marks a phone binding that follows a new WeChat login.
        assertEquals(1, bind.role);
        bindPhone(bind, "13800000020");
        // Binding creates the account. The user carries the openId from the extras and a verified
        // phone, and a profile row is written with the WeChat picture as a base64 JPEG data URL.
        assertEquals("UserInfoEditActivity", screen(nextScreen(bind)));
        String id = UserLab.getInstance().getUserId();
        Map<String, Object> user = user(id);
        assertEquals(extras.getStringExtra("openId"), user.get("openId"));
        assertEquals("13800000020", user.get("mobilePhoneNumber"));
        assertEquals(true, user.get("mobilePhoneVerified"));
        Map<String, Object> profile = server.rows("profile").get(0);
        assertEquals(id, profile.get("userid"));
        assertEquals("male", profile.get("sex"));
        assertTrue(((String) profile.get("imgdata")).startsWith("data:image/jpg;base64,"));
    }

    @Test
    public void newWeChatUserMaySkipThePhone() throws Exception {
        Intent extras = nextScreen(open(WXEntryActivity.class, weChatFromLogin()));
        BindPhoneActivity bind = open(BindPhoneActivity.class, extras);
        // Skipping still creates the user with its openId and one profile row, but with no phone
        // and a password other than SIGNUP_PASSWORD.
        bind.findViewById(R.id.skip).performClick();
        assertEquals("UserInfoEditActivity", screen(nextScreen(bind)));
        Map<String, Object> user = user(UserLab.getInstance().getUserId());
        assertEquals(extras.getStringExtra("openId"), user.get("openId"));
        assertEquals(null, user.get("mobilePhoneNumber"));
        assertNotEquals("SIGNUP_PASSWORD", user.get("password"));
        assertEquals(1, server.rows("profile").size());
    }

    @Test
    public void emailAccountSkipsOrBindsAPhoneThenOpensMain() throws Exception {
        String id = addUser(server, "{\"username\":\"wu@example.com\",\"password\":\"secret1\"}");
        // The address is typed with capitals while the account was stored in lower case. The login
        // is expected to succeed and to ask for a phone with role 2.
        Intent role2 = logIn("Wu@Example.com", "secret1");
        assertEquals("BindPhoneActivity", screen(role2));
        assertEquals(2, role2.getIntExtra("role", -1));
        BindPhoneActivity bind = open(BindPhoneActivity.class, role2);
        bind.findViewById(R.id.skip).performClick();
        assertEquals("MainActivity", screen(nextScreen(bind)));

        // The same role-2 intent opens a fresh binding screen. This time the phone is bound, and
        // the number shows both on the server and in UserLab.
        bind = open(BindPhoneActivity.class, role2);
        bindPhone(bind, "13800000021");
        assertEquals("MainActivity", screen(nextScreen(bind)));
        assertEquals("13800000021", user(id).get("mobilePhoneNumber"));
        assertEquals("13800000021", UserLab.getInstance().getPhoneNumber());
    }

    @Test
    public void accountBindShowsWhatIsBoundAndBindsAPhone() throws Exception {
        String id = addUser(server, "{\"username\":\"zh@example.com\",\"password\":\"secret1\"}");
        logIn("zh@example.com", "secret1");
        AccountBindActivity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        // 未绑定 means not bound: a fresh email account has neither a phone nor WeChat.
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.phone_status)).getText().toString());
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.wechat_status)).getText().toString());
        account.findViewById(R.id.com_doov_freetrack_modify_u_password_phone_bind).performClick();
        BindPhoneActivity bind = open(BindPhoneActivity.class, nextScreen(account));
        // Role 0 is the binding started from the account screen. It finishes with a 绑定成功 (bound)
        // toast instead of opening another screen.
        assertEquals(0, bind.role);
        bindPhone(bind, "13800000022");
        MainLooper.await(bind::isFinishing);
        awaitToast("绑定成功");
        assertEquals("13800000022", user(id).get("mobilePhoneNumber"));

        // A new AccountBindActivity reads the state again and must now show 已绑定, bound.
        account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.phone_status)).getText().toString());
    }

    @Test
    public void bindWeChatBindsTheUserAndRefusesAnOpenIdAlreadyBound() throws Exception {
        String first = addUser(server, "{\"username\":\"13800000023\",\"mobilePhoneNumber\":\"13800000023\",\"password\":\"secret1\"}");
        String second = addUser(server, "{\"username\":\"13800000024\",\"mobilePhoneNumber\":\"13800000024\",\"password\":\"secret1\"}");
        logIn("13800000023", "secret1");
        AccountBindActivity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        account.findViewById(R.id.wechat_bind_layout).performClick();
        AccountSteps.forgetEarlierScreens();
        BindWeChatActivity bindWeChat = open(BindWeChatActivity.class, nextScreen(account));
        EventCentre.getInstance().startPolling(); // as logicService does in the app
        bindWeChat.findViewById(R.id.bind).performClick();
        // The bind button starts WeChat authorization; opening the entry screen with that intent
        // completes the bind for the first user.
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals("WXEntryActivity", screen(auth));
        open(WXEntryActivity.class, auth);
        MainLooper.await(bindWeChat::isFinishing);
        awaitToast("绑定成功");
        String openId = (String) user(first).get("openId");
        assertTrue(openId.startsWith("o"));
        assertEquals(openId, UserLab.getInstance().getOpenId());

        logIn("13800000024", "secret1");
        // Replaying the same authorization as the second user must be refused with 该微信用户已绑定 (this
        // WeChat user is already bound) and close the entry screen.
        WXEntryActivity again = open(WXEntryActivity.class, auth);
        awaitToast("该微信用户已绑定");
        assertTrue(again.isFinishing());
        // getOrDefault turns a missing openId into "", so this passes whether the field is absent
        // or empty.
        assertEquals("", String.valueOf(user(second).getOrDefault("openId", "")));
    }
}
