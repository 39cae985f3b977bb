// Stand-in for the in-house HTTP client library: a failed request (type 1 HTTP error status, 2 no connection, 3 decode error).
package com.network.http.response.error;

import com.network.http.response.NetworkResponse;

public class HttpErrorResponse {
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_NO_CONNECTION = 2;
    public static final int TYPE_DECODE = 3;

    private final int type;
    /** The raw response; status 404 ("no network" to the app) and an empty body when no response came. */
    public final NetworkResponse response;

    public HttpErrorResponse(int type, NetworkResponse response) {
        this.type = type;
        this.response = response;
    }

    public int getType() {
        return type;
    }
}
