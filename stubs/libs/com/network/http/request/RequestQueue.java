// Stand-in for the in-house HTTP client library: runs requests on worker threads and keeps the tag cache.
package com.network.http.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    final Map<String, String> cache = new ConcurrentHashMap<>();
    private ExecutorService executor;

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized void add(final RequestHandle request) {
        start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.perform(RequestQueue.this);
            }
        });
    }
}
