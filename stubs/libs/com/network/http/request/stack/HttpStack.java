// Stand-in for the in-house HTTP client library: the transport, real HTTP through OkHttp.
package com.network.http.request.stack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class HttpStack {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public abstract Call newCall(Request request) throws IOException;
}
