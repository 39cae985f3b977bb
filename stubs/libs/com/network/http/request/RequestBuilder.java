// Stand-in for the in-house HTTP client library: builds a request (method 0 GET with query, 1 POST, 2 PUT with params "json" as body).
package com.network.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {
    private int method = 1;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder method(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestHandle build() {
        return new RequestHandle(method, url, headers, params);
    }
}
