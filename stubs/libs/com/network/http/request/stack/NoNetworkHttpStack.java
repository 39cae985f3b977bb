// Stand-in for the in-house HTTP client library: the stack used with no network; every request fails as no connection.
package com.network.http.request.stack;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Request;

public class NoNetworkHttpStack extends HttpStack {
    @Override
    public Call newCall(Request request) throws IOException {
        throw new ConnectException("no network");
    }
}
