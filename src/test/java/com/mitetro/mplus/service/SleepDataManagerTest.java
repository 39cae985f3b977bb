package com.mitetro.mplus.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitetro.mplus.bt.event.BtPackageMsg;
import com.mitetro.mplus.bt.event.BtStringMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.db.SleepPushDao;
import com.mitetro.mplus.http.HttpRequestManager;
import com.mitetro.mplus.http.HttpWorker;
import com.mitetro.mplus.tools.FileHash;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import mplus.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepDataManagerTest {
    private final BackendServer server = new BackendServer();
    private final SleepDataManager manager = SleepDataManager.getInstance();
    private int port;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        System.setProperty("mplus.api.url", server.getApiUrl());
        port = URI.create(HttpApiImpl.API_URL).getPort();
        if (port != server.getPort()) {
            // HttpApiImpl was loaded earlier in this JVM: serve where its address points
            server.stop();
            server.start(port);
        }
        manager.init(RuntimeEnvironment.getApplication());
        manager.setUserId("u1");
        EventCentre.getInstance().startPolling();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mplus.api.url");
    }

    @Test
    public void nightIsCachedAndUploadedOnceTheBackendAnswers() throws Exception {
        String sleepId = (String) server.insert("SleepAssessment", "{\"userid\":\"u1\",\"start\":\"261214230000\"}").get("objectId");
        // the backend is unreachable for now: every route answers 404
        server.stop();
        AtomicInteger misses = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        down.createContext("/", ex -> {
            misses.incrementAndGet();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        down.start();
        device(212, "{\"start\":0,\"end\":36000,\"SleepId\":\"" + sleepId + "\",\"Status\":1,\"SleepData\":[0,2,2,3,4,4,3,2,2,0]}");
        device(222, "{\"RW\":[[600,630,1,2]],\"AHI\":0.5,\"userid\":\"u1\",\"SleepId\":\"" + sleepId + "\"}");
        device(223, "{\"totalSleep\":20,\"deepSleep\":15,\"REMSleep\":10,\"weakSleep\":5,\"intoSleep\":5,"
                + "\"shallowSleep\":10,\"AHI\":15,\"user\":\"u1\",\"sleep\":\"" + sleepId + "\"}");
        device(224, "{\"EnvData\":[[22.456,45.5]],\"SleepId\":\"" + sleepId + "\",\"userid\":\"u1\"}");
        await(() -> misses.get() == 3);
        idle(10);
        down.stop(0);

        SleepPushDao cache = new SleepPushDao(RuntimeEnvironment.getApplication());
        assertTrue(cache.queryField(sleepId, "sleepStage").contains("\"SleepData\":[0,2,2,3,4,4,3,2,2,0]"));
        assertTrue(cache.queryField(sleepId, "breathEvent").contains("\"RW\":[[600,630,1,2]]"));
        assertTrue(cache.queryField(sleepId, "sensor").contains("\"EnvData\":[[22.46,45.5]]"));

        server.start(port);
        manager.pushNextSleepData(null);   // what the service start and a connectivity change call
        await(() -> cache.queryField(sleepId, "sleepScore") == null);
        for (String cls : new String[] {"SleepRecord", "SleepEvent", "Environment"}) {
            assertEquals(cls, sleepId, server.rows(cls).get(0).get("SleepId"));
        }
        Map<String, Object> night = server.rows("SleepAssessment").get(0);
        assertEquals(80L, night.get("Score"));
        assertEquals(36000L, night.get("END"));
        assertEquals(1L, night.get("EventCnt"));
    }

    @Test
    public void breathFileIsFetchedCheckedAndParsed() throws Exception {
        LoopbackFtp ftp = new LoopbackFtp();
        BtPackageMsg[] result = new BtPackageMsg[1];
        EventHandler listener = message -> {
            result[0] = (BtPackageMsg) message;
            return false;
        };
        try {
            // 20 bytes: one record at second 120 with two values
            File file = new File(ftp.home, "breath/n1.dat");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(1).putInt(120).putInt(2).putFloat(1.5f).putFloat(-0.25f).array());
            server.insert("BreathLogSum", "{\"sleepID\":\"n1\",\"filename\":\"breath/n1.dat\",\"md5sum\":\""
                    + FileHash.getFileMd5(file.getPath()) + "\"}");
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpWorker)) {
                HttpRequestManager.getInstance().init(RuntimeEnvironment.getApplication());
            }
            EventCentre.getInstance().addHandler(1024, listener);

            manager.uploadBreathLog("n1");
            await(() -> result[0] != null);
            assertEquals(1, result[0].getCount());
            assertEquals(120, result[0].getPackets()[0].start);
            assertArrayEquals(new float[] {1.5f, -0.25f}, result[0].getPackets()[0].values, 0f);
        } finally {
            EventCentre.getInstance().removeHandler(listener);
            ftp.stop();
        }
    }

    /** One complete frame from the device, as ConnectedThread posts it. */
    private static void device(int code, String json) {
        EventCentre.getInstance().attachEvent(1012, new BtStringMsg("<B><" + code + ">" + json + "<E>"));
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
            idle(1);
        }
    }
}
