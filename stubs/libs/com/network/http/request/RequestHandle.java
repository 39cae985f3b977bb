// Stand-in for the in-house HTTP client library: one request, its settings and its state.
package com.network.http.request;

import android.os.Handler;
import android.os.Looper;

import com.network.http.request.stack.HttpStack;
import com.network.http.request.stack.WifiHttpStack;
import com.network.http.response.BaseResponse;
import com.network.http.response.NetworkResponse;
import com.network.http.response.error.HttpErrorResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandle {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final int method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final RequestConfig requestConfig = new RequestConfig();
    private BaseResponse responseModel;
    private HttpResponseHandler responseHandler;
    private HttpStack httpStack = new WifiHttpStack();
    private boolean shouldCache;
    private String tag;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private volatile Call call;
    private final long createdAt = System.currentTimeMillis();

    RequestHandle(int method, String url, Map<String, String> headers, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.headers = new LinkedHashMap<>(headers);
        this.params = params;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setResponseModel(BaseResponse responseModel) {
        this.responseModel = responseModel;
    }

    public void setResponseHandler(HttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getMethod() {
        return method;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHttpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    /** No callback is delivered after this; with mayInterruptIfRunning the running call is aborted. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        finished = true;
        Call running = call;
        if (mayInterruptIfRunning && running != null) {
            running.cancel();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /** Milliseconds since the request was built. */
    public long getLifeTime() {
        return System.currentTimeMillis() - createdAt;
    }

    // Runs on a queue thread: serves the tag cache or does the HTTP exchange (retried on I/O failure).
    void perform(RequestQueue queue) {
        Request request = toRequest();
        String cacheKey = shouldCache && tag != null ? tag + " " + request.url() : null;
        String cached = cacheKey == null ? null : queue.cache.get(cacheKey);
        NetworkResponse response = null;
        if (cached != null) {
            response = new NetworkResponse(200, cached.getBytes(StandardCharsets.UTF_8));
        }
        for (int attempt = 0; response == null && !cancelled; attempt++) {
            try {
                call = httpStack.newCall(request);
                Response httpResponse = call.execute();
                try {
                    response = new NetworkResponse(httpResponse.code(), httpResponse.body().bytes());
                } finally {
                    httpResponse.close();
                }
            } catch (IOException e) {
                if (attempt >= requestConfig.retryCount) {
                    break;
                }
            }
        }
        deliver(response, queue, cacheKey);
    }

    private Request toRequest() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (method == 0) {
            StringBuilder query = new StringBuilder(url);
            char separator = url.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(separator).append(param.getKey()).append('=').append(param.getValue());
                separator = '&';
            }
            // values may come encoded or raw: keep %XX, encode what a URI cannot hold
            return builder.url(HttpUrl.get(query.toString()).uri().toString()).get().build();
        }
        String json = params.get("json");
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return builder.url(url).method(method == 2 ? "PUT" : "POST", body).build();
    }

    private void deliver(final NetworkResponse response, final RequestQueue queue, final String cacheKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                finished = true;
                if (response == null) {
                    // no response: status 404, which the app reads as "no network" (as HttpWorker posts it)
                    fail(new HttpErrorResponse(HttpErrorResponse.TYPE_NO_CONNECTION, new NetworkResponse(404, new byte[0])));
                    return;
                }
                String body = new String(response.getData(), StandardCharsets.UTF_8);
                int status = response.getStatusCode();
                if (status < 200 || status >= 300) {
                    if (responseModel != null) {
                        responseModel.parseError(body);
                    }
                    // the backend's error body {"code":N,"error":...} gives the status callers compare
                    fail(new HttpErrorResponse(HttpErrorResponse.TYPE_HTTP, new NetworkResponse(errorCode(body, status), response.getData())));
                    return;
                }
                try {
                    if (responseModel != null) {
                        responseModel.parseResponse(body);
                    }
                } catch (JSONException e) {
                    fail(new HttpErrorResponse(HttpErrorResponse.TYPE_DECODE, response));
                    return;
                }
                if (cacheKey != null) {
                    queue.cache.put(cacheKey, body);
                }
                if (responseHandler != null) {
                    responseHandler.onResponse(responseModel);
                }
            }
        });
    }

    private static int errorCode(String body, int status) {
        try {
            return new JSONObject(body).optInt("code", status);
        } catch (JSONException e) {
            return status;
        }
    }

    private void fail(HttpErrorResponse error) {
        if (responseHandler != null) {
            responseHandler.onError(error);
        }
    }
}
