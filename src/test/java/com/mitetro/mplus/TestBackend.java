package com.mitetro.mplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.Callable;

import mplus.server.BackendServer;

/**
 * Starts the backend stand-in for a test and points the app's settings at it. The app reads
 * mplus.api.url once (HttpApiImpl.API_URL), so every test of the JVM serves on the first port.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        String url = System.getProperty("mplus.api.url");
        server.start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("mplus.api.url", server.getApiUrl());
        System.setProperty("mplus.wechat.url", server.getBaseUrl());
        System.setProperty("mplus.update.url", server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (callbacks come from other threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.call());
    }
}
