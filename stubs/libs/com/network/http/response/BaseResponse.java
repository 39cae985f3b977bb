// Stand-in for the in-house HTTP client library: the response model a request parses its body into.
package com.network.http.response;

import org.json.JSONException;

public abstract class BaseResponse {
    /** Parses a successful response body. */
    public abstract void parseResponse(String response) throws JSONException;

    /** Receives the body of an error response. */
    public void parseError(String error) {
    }
}
