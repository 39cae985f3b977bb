// Stand-in for the in-house HTTP client library: a builder whose requests are GETs with the params as query.
package com.network.http.request;

public class GetRequestBuilder extends RequestBuilder {
    public GetRequestBuilder() {
        method(0);
    }
}
