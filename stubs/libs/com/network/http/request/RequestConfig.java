// Stand-in for the in-house HTTP client library: per-request settings.
package com.network.http.request;

public class RequestConfig {
    int retryCount = 1;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
