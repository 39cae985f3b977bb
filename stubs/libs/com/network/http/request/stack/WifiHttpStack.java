// Stand-in for the in-house HTTP client library: the stack used on Wi-Fi.
package com.network.http.request.stack;

import okhttp3.Call;
import okhttp3.Request;

public class WifiHttpStack extends HttpStack {
    @Override
    public Call newCall(Request request) {
        return CLIENT.newCall(request);
    }
}
