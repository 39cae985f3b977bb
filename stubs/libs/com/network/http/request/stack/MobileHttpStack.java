// Stand-in for the in-house HTTP client library: the stack used on mobile data (longer timeouts).
package com.network.http.request.stack;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MobileHttpStack extends HttpStack {
    private static final OkHttpClient MOBILE = CLIENT.newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    @Override
    public Call newCall(Request request) {
        return MOBILE.newCall(request);
    }
}
