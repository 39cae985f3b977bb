package com.mitetro.mplus.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.UserLab;

import java.lang.reflect.Field;

import mplus.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: a fresh UserLab, a stored user, the screen a step opens, the last toast. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** UserLab is a process singleton holding the previous test's user and context: start from none. */
    static void forgetUser() throws Exception {
        forget(UserLab.class);
    }

    /** EventCentre keeps the handlers of screens earlier tests left open (one of them would take event 1042 first). */
    static void forgetEarlierScreens() throws Exception {
        forget(EventCentre.class);
    }

    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static String addUser(BackendServer server, String json) {
        return (String) server.insert("_User", json).get("objectId");
    }

    /** Logs in on the Login screen and returns the screen it opens. */
    static Intent logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        return nextScreen(login);
    }

    static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Waits until the activity starts another screen and returns that intent. */
    static Intent nextScreen(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        MainLooper.await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the activity starts the named screen (skipping other intents it started) and returns it. */
    static Intent awaitScreen(Activity from, String name) throws Exception {
        Intent[] found = new Intent[1];
        MainLooper.await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && screen(i).equals(name) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** The text of the last toast (BaseActivity shows its own toast view), or null. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_content)).getText().toString();
    }

    static void awaitToast(String text) throws Exception {
        MainLooper.await(() -> text.equals(toast()));
    }
}
