// Stand-in for the in-house HTTP client library: makes the request queue.
package com.network.http.request;

import android.content.Context;

public class RequestQueueFactory {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
