/*
 * One name and value pair added to an outgoing HTTP request.
 */
package com.mitetro.mplus.http;

public class HttpHeader {
    public String name, value;

    public HttpHeader(String name, String value){
        this.name = name;
        this.value = value;
    }
}
