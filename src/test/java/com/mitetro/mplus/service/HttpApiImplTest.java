/*
 * Runs HttpApiImpl against a local BackendServer started for each test: a login by mobile number,
 * a limited query of sleep assessments, and a failed login. Calls complete asynchronously and
 * report through HttpResponseHandler on the main looper. Each call therefore gets a fresh Result,
 * whose await() turns the looper until a response or an error arrives.
 */
package com.mitetro.mplus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mitetro.mplus.MainLooper;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.model.LoginUserModel;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.network.http.request.HttpResponseHandler;
import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpApiImplTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // TestBackend reuses the port of the JVM's first server, because HttpApiImpl reads the URL
        // only once.
        server = TestBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInQueriesNightsAndReportsErrors() throws Exception {
        // The objectId assigned by the server is the id the login must return.
        String id = (String) server.insert("_User",
                "{\"username\":\"13800000000\",\"mobilePhoneNumber\":\"13800000000\",\"password\":\"secret\"}").get("objectId");
        // Four complete nights with END and Score; 261207220000 lies after the query's cutoff.
        for (String start : new String[] {"261201220000", "261203230000", "261205221000", "261207220000"}) {
            server.insert("SleepAssessment", "{\"userid\":\"" + id + "\",\"start\":\"" + start + "\",\"END\":28000,\"Score\":80}");
        }
        // A night before the cutoff with END 0, which the query result must not include.
        server.insert("SleepAssessment", "{\"userid\":\"" + id + "\",\"start\":\"261204220000\",\"END\":0}");
        HttpApiImpl api = HttpApiImpl.getInstance();

        Result login = new Result();
        api.loginByMobile("13800000000", "secret", login);
        assertEquals(id, ((LoginUserModel) login.await().response).getObjectId());

        // The query is scoped to this user id, which is set directly here.
        api.setUserId(id);
        Result query = new Result();
        // Asks for 2 nights before 261206000000. Before that cutoff lie 261205221000, 261204220000
        // (END 0, left out), 261203230000 and 261201220000; the two newest remaining come back,
        // newest first.
        api.querySleepAssessments(2, 261206000000L, false, query);
        List<SleepAssessModel> nights = ((SleepAssessListModel) query.await().response).getSleepAssessList();
        assertEquals(2, nights.size());
        assertEquals("261205221000", nights.get(0).getStartText());
        assertEquals("261203230000", nights.get(1).getStartText());

        Result wrong = new Result();
        // A wrong password must arrive through onError, not onResponse.
        api.loginByMobile("13800000000", "not-it", wrong);
        assertNotNull(wrong.await().error);
        // The HTTP status is 210, and the body also carries 210.
        assertEquals(210, wrong.error.response.getStatusCode());
        assertTrue(new String(wrong.error.response.getData(), StandardCharsets.UTF_8).contains("210"));
    }

    /** Records the callback, which arrives on the main looper. */
    private static class Result implements HttpResponseHandler {
        /**
         * Set by onResponse and left null on failure; await() stops once either field is set.
         */
        BaseResponse response;
        HttpErrorResponse error;

        @Override
        public void onResponse(BaseResponse response) {
            this.response = response;
        }

        @Override
        public void onError(HttpErrorResponse error) {
            this.error = error;
        }

        /**
         * Fails after MainLooper's 15 s limit. Returns this so the result can be read in the same
         * expression.
         */
        Result await() throws InterruptedException {
            MainLooper.await(() -> response != null || error != null);
            return this;
        }
    }
}
