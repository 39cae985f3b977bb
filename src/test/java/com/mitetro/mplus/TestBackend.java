package com.mitetro.mplus;

import java.net.URI;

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
}
