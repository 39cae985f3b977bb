/*
 * Checks that a night's device data is kept in the SleepPushDao cache while the backend is down
 * and uploaded once it returns. Device frames are posted to EventCentre as 1012 text for
 * SleepDataManager to parse. Uploads first fail against a 404 server bound to the backend's port.
 * The real server then restarts on that port, and pushNextSleepData sends the cached rows. setUp
 * initialises the manager for user u1 and starts the event poll that MainLooper's idle and await
 * turn.
 */
package com.mitetro.mplus.service;

import static com.mitetro.mplus.MainLooper.await;
import static com.mitetro.mplus.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.bt.event.BtStringMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.db.SleepPushDao;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepDataManagerTest {
    /**
     * A process singleton, so init and setUserId in setUp reapply its state for each test.
     */
    private final SleepDataManager manager = SleepDataManager.getInstance();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        manager.init(RuntimeEnvironment.getApplication());
        manager.setUserId("u1");
        // Without the poll, attached frames would never reach SleepDataManager while await and
        // idle run.
        EventCentre.getInstance().startPolling();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nightIsCachedAndUploadedOnceTheBackendAnswers() throws Exception {
        // The inserted night's objectId is the SleepId every frame below names, and the row the
        // upload later fills in.
        String sleepId = (String) server.insert("SleepAssessment", "{\"userid\":\"u1\",\"start\":\"261214230000\"}").get("objectId");
        // the backend is unreachable for now: every route answers 404
        int port = server.getPort();
        // The port is kept so the 404 server can take it now and the real server can return to it,
        // since the app keeps the address it first read.
        server.stop();
        AtomicInteger misses = new AtomicInteger();
        // Counts requests, so the test knows when the failed uploads have happened.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        down.createContext("/", ex -> {
            misses.incrementAndGet();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        down.start();
        // Four frames of one night, each naming sleepId.
        device(212, "{\"start\":0,\"end\":36000,\"SleepId\":\"" + sleepId + "\",\"Status\":1,\"SleepData\":[0,2,2,3,4,4,3,2,2,0]}");
        device(222, "{\"RW\":[[600,630,1,2]],\"AHI\":0.5,\"userid\":\"u1\",\"SleepId\":\"" + sleepId + "\"}");
        device(223, "{\"totalSleep\":20,\"deepSleep\":15,\"REMSleep\":10,\"weakSleep\":5,\"intoSleep\":5,"
                + "\"shallowSleep\":10,\"AHI\":15,\"user\":\"u1\",\"sleep\":\"" + sleepId + "\"}");
        device(224, "{\"EnvData\":[[22.25,45.5]],\"SleepId\":\"" + sleepId + "\",\"userid\":\"u1\"}");
        // Waits for three failed requests, then idles 10 rounds (200 ms of looper time) so the
        // failures are handled and cached before the 404 server stops.
        await(() -> misses.get() == 3);
        idle(10);
        down.stop(0);

        SleepPushDao cache = new SleepPushDao(RuntimeEnvironment.getApplication());
        // Cached rows keep the device's JSON, so each check looks for a fragment of its payload.
        assertTrue(cache.queryField(sleepId, "sleepStage").contains("\"SleepData\":[0,2,2,3,4,4,3,2,2,0]"));
        assertTrue(cache.queryField(sleepId, "breathEvent").contains("\"RW\":[[600,630,1,2]]"));
        assertTrue(cache.queryField(sleepId, "sensor").contains("\"EnvData\":[[22.25,45.5]]"));

        server.start(port);
        manager.pushNextSleepData(null);   // what the service start and a connectivity change call
        // sleepScore reading null is taken as the cached night having been uploaded and cleared.
        await(() -> cache.queryField(sleepId, "sleepScore") == null);
        for (String cls : new String[] {"SleepRecord", "SleepEvent", "Environment"}) {
            // Each of the three classes received one row for this night.
            assertEquals(cls, sleepId, server.rows(cls).get(0).get("SleepId"));
        }
        Map<String, Object> night = server.rows("SleepAssessment").get(0);
        // The assessment row now holds END 36000 (the 212 frame's end) and EventCnt 1, which
        // matches the single RW entry.
        assertEquals(80L, night.get("Score"));
        assertEquals(36000L, night.get("END"));
        assertEquals(1L, night.get("EventCnt"));
    }

    /** One complete frame from the device, as ConnectedThread posts it. */
    private static void device(int code, String json) {
        EventCentre.getInstance().attachEvent(1012, new BtStringMsg("<B><" + code + ">" + json + "<E>"));
    }
}
