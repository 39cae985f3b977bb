// Stand-in for the in-house HTTP client library: the callback of one request, called on the main thread.
package com.network.http.request;

import com.network.http.response.BaseResponse;
import com.network.http.response.error.HttpErrorResponse;

public interface HttpResponseHandler {
    void onResponse(BaseResponse response);

    void onError(HttpErrorResponse error);
}
