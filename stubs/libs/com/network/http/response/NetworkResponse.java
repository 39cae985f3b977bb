// Stand-in for the in-house HTTP client library: the raw HTTP status and body of a response.
package com.network.http.response;

public class NetworkResponse {
    private final int statusCode;
    private final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }
}
