/*
 * Mutable description of one queued HTTP call, run by HttpWorker and turned to and from JSON by
 * HttpRequestManager.
 */
package com.mitetro.mplus.http;

import java.util.ArrayList;

public class HttpRequest {
    /**
     * One of the HttpRequestManager TYPE_ constants.
     */
    public int type;
    public ArrayList<HttpHeader> headers;
    /**
     * Holds the POST or PUT entity in element 0, or the GET query parameters, one per element.
     */
    public ArrayList<String> body;
    public int msgType;
    public String url;
    public boolean retryOnFail;

    public HttpRequest(){

    }

    public HttpRequest(int requestType, ArrayList<HttpHeader> headers,
                       ArrayList<String> data, int msgType, String url){
        this.type = requestType;
        this.headers =headers;
        this.body = data;
        this.msgType = msgType;
        this.url = url;
        this.retryOnFail = false;
    }
}
