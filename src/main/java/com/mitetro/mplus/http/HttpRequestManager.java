/*
 * Singleton that queues HTTP requests for a single HttpWorker thread and keeps failed ones across
 * restarts. init must be called first: it stores the Context, re-enqueues requests saved in the
 * webErrorSaved preferences, registers a receiver that restores them on connectivity changes, and
 * starts the worker. The worker peeks at the head, runs it, then polls it, so a request stays
 * queued while in flight. Requests with retryOnFail set that throw are handed to
 * FailedRequestSaver, which serializes them with serializeRequest.
 */
package com.mitetro.mplus.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestManager {

    public static int TYPE_POST = 0;
    public static int TYPE_GET = 1;
    public static int TYPE_PUT = 2;
    public static int TYPE_DELETE = 3;


    static HttpRequestManager instance = null;

    public static HttpRequestManager getInstance(){
        if (instance == null)
            instance = new HttpRequestManager();
        return instance;
    }

    private ArrayList<HttpRequest> requestQueue = new ArrayList<HttpRequest>();
    private HttpWorker worker = null;

    Context context = null;
    /**
     * FailedRequestSaver binds to the Looper of the thread that first calls getInstance, so that
     * thread must have one.
     */
    Handler handler = new FailedRequestSaver(this);

    ConnectivityManager connectivityManager;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    public void init(Context context){
        this.context = context;

        // Restoring runs before the worker starts, so saved requests run ahead of any added after
        // init.
        restoreSavedRequests();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // CONNECTIVITY_CHANGE broadcasts reach NetworkChangeReceiver, which restores saved
        // requests whenever an active network exists.
        context.registerReceiver(networkReceiver, intentFilter);

        worker = new HttpWorker(this);
        worker.start();
    }

    /**
     * The queue methods synchronize on this manager because callers and the worker run on
     * different threads. This one returns the head without removing it.
     */
    public synchronized HttpRequest peekRequest(){
        if(requestQueue.size() > 0)
            return requestQueue.get(0);
        else
            return null;
    }

    public synchronized void pollRequest(){
        if(requestQueue.size() > 0)
            requestQueue.remove(0);
    }

    /**
     * Appends at the tail, so requests run in the order they were added.
     */
    public synchronized void addRequest(HttpRequest newRequest){
        requestQueue.add(newRequest);
    }

    public void restoreSavedRequests(){
        SharedPreferences sp = context.getSharedPreferences("webErrorSaved", Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        // Keys are read as the numbers 0 up to the entry count minus one. With three saved entries
        // it reads 0, 1 and 2, enqueues each parsed request and removes its key.
        int cnt = all.size();

        SharedPreferences.Editor editor = sp.edit();

        for(int i = 0; i < cnt; i ++){
            HttpRequest req = parseRequest(sp.getString(String.valueOf(i), ""));
            addRequest(req);
            editor.remove(String.valueOf(i));
        }

        // All removals are written in one commit after the loop.
        editor.commit();
    }

    /**
     * Stores sendType, msgType, url, head as key and value objects, and data as a string array.
     * retryOnFail is not written, so a request read back with parseRequest has it false.
     */
    final String serializeRequest(HttpRequest request){
        JSONObject json = new JSONObject();
        try {
            json.put("sendType", request.type);
            json.put("msgType", request.msgType);
            json.put("url", request.url);
            JSONArray head = new JSONArray();
            for (HttpHeader header : request.headers) {
                JSONObject headerJson = new JSONObject();
                headerJson.put("key", header.name);
                headerJson.put("value", header.value);
                head.put(headerJson);
            }
            json.put("head", head);
            JSONArray data = new JSONArray();
            for(String s : request.body){
                data.put(s);
            }
            json.put("data", data);
        }catch (JSONException e){
            e.printStackTrace();
            // An empty string tells FailedRequestSaver to skip saving.
            return "";
        }

        return json.toString();
    }

    /**
     * Reverses serializeRequest; any missing or mistyped field makes the whole result null.
     */
    private HttpRequest parseRequest(String str){
        HttpRequest req = new HttpRequest();
        try {
            JSONObject json = new JSONObject(str);
            req.type = json.getInt("sendType");
            req.msgType = json.getInt("msgType");
            req.url = json.getString("url");
            JSONArray headers = json.getJSONArray("head");
            req.headers = new ArrayList<>();
            for(int i = 0; i < headers.length(); i ++){
                JSONObject header = headers.getJSONObject(i);
                HttpHeader httpHeader = new HttpHeader(header.getString("key"), header.getString("value"));
                req.headers.add(httpHeader);
            }
            JSONArray data = json.getJSONArray("data");
            req.body = new ArrayList<>();
            for(int i = 0; i < data.length(); i ++){
                req.body.add(data.getString(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
            req = null;
        }

        return req;
    }

    final HttpClient createHttpClient(){
        HttpClient httpClient = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which is what the base
            // SSLSocketFactory receives.
            trustStore.load(null, null);

            // TlsSocketFactory makes its sockets from its own TLS SSLContext, so this key store is
            // only handed to the superclass.
            SSLSocketFactory sf = new TlsSocketFactory(this, trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
            // Expect-continue makes POST and PUT send their headers first and wait for the
            // server's 100 reply before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);

            // All three limits are 10 seconds: waiting for a pooled connection, connecting, and
            // waiting for data on a socket.
            ConnManagerParams.setTimeout(params, 10000);
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            // The thread-safe pool serves the worker's requests through this one client, with http
            // routed to port 80 and https to 443 by default.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

            httpClient = new DefaultHttpClient(ccm, params);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null when any setup step throws; HttpWorker then fails every request.
        return httpClient;
    }
}
