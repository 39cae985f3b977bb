package com.mitetro.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.service.UploadCallback;

import com.network.http.response.error.HttpErrorResponse;

import java.util.ArrayList;
import java.util.List;

import mplus.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the sleep-history tests share: a user logged in through LoginManager, and nights stored for it. */
final class NightSteps {
    private NightSteps() {
    }

    /** Signs a user with this profile (null: none yet) up in the backend and logs in as LoginActivity does; returns the user id. */
    static String logIn(BackendServer server, String profile) throws Exception {
        AccountSteps.forgetUser();
        String id = AccountSteps.addUser(server, "{\"username\":\"13800000009\",\"mobilePhoneNumber\":\"13800000009\",\"password\":\"secret\"}");
        if (profile != null) {
            server.insert("profile", "{\"userid\":\"" + id + "\"," + profile + "}");
        }
        boolean[] done = new boolean[1];
        LoginManager.getInstance().login(new UploadCallback() {
            @Override
            public void onResult(HttpErrorResponse result) {
                throw new AssertionError("login failed");
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        }, "13800000009", "secret");
        MainLooper.await(() -> done[0]);
        return id;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen (Robolectric.buildActivity(..).setup()) and keeps it for closeAll. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the opened screens, so their EventCentre handlers do not answer the next test's events. */
    static void closeAll() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Stores a night (start yyMMddHHmmss, length in seconds) and returns its objectId. */
    static String night(BackendServer server, String userId, String start, int score, int seconds, double ahi) {
        return (String) server.insert("SleepAssessment", String.format(java.util.Locale.ROOT,
                "{\"userid\":\"%s\",\"start\":\"%s\",\"Score\":%d,\"END\":%d,\"AHI\":%.1f,\"EventCnt\":0}",
                userId, start, score, seconds, ahi)).get("objectId");
    }
}
