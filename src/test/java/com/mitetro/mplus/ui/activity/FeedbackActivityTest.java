/*
 * Drives the feedback screen against a backend server: the empty-text check, the
 * remaining-characters counter, a submit while the server is down, and a submit that gets stored.
 * The server is started before each test and stopped after it. The test restarts it partway
 * through and reassigns the field, so tearDown stops the second instance.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.service.logicService;

import java.util.Map;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void feedbackMeetsAServerErrorThenIsSentAndThanked() throws Exception {
        Robolectric.buildService(logicService.class).create();   // the event poll and the HTTP worker
        // The stored feedback row has to carry this id, as the checks at the end confirm.
        UserLab.getInstance().setUserId("u1");

        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = screen.findViewById(R.id.content);
        TextView counter = screen.findViewById(R.id.text_counter);
        // The counter shows how many of the 400 allowed characters remain, so it reads 400 for
        // empty text.
        assertEquals("400", counter.getText().toString());
        screen.findViewById(R.id.feedback_submit).performClick();
        // The empty check answers at once with a toast, before any request is made.
        assertEquals("意见不能为空", AccountSteps.toast());

        // the counter counts down and turns red in the last ten; past 400 it goes below zero
        content.setText(new String(new char[395]).replace('\0', 'a'));
        // 395 characters leave 400 minus 395, which is 5. That is inside the last ten, so the
        // counter is red.
        assertEquals("5", counter.getText().toString());
        assertEquals(Color.RED, counter.getCurrentTextColor());
        content.setText(new String(new char[405]).replace('\0', 'a'));
        assertEquals("-5", counter.getText().toString());

        // the server is down: the worker's failure comes back as web error 1018
        content.setText("夜里闹钟响两次");
        server.stop();
        screen.findViewById(R.id.feedback_submit).performClick();
        // The progress dialog appears as part of the click itself, before the request fails.
        assertTrue(screen.progressDialog.isShowing());
        // Both the toast and the hidden dialog are awaited. The screen stays open so the user can
        // send again.
        await(() -> "服务器繁忙，请稍后再试".equals(AccountSteps.toast()) && !screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());

        // The text from before is still in the field, so this submit sends it to the fresh server.
        server = TestBackend.start();
        screen.findViewById(R.id.feedback_submit).performClick();
        await(screen::isFinishing);
        assertEquals("反馈成功，谢谢！", AccountSteps.toast());
        // The first row of the Feedback table holds the user id, the text under Info and an AppVer
        // entry.
        Map<String, Object> row = server.rows("Feedback").get(0);
        assertEquals("u1", row.get("userid"));
        assertEquals("夜里闹钟响两次", row.get("Info"));
        assertTrue(row.containsKey("AppVer"));
    }
}
