/*
 * Background thread that never leaves its loop and runs queued HttpRequests one at a time, using
 * one HttpClient from createHttpClient. Each result becomes event 1013, carrying the response
 * body, the request's msgType and a success flag. A request is polled from the queue only after it
 * has been executed or has failed. A failing request with retryOnFail set is also sent to the
 * manager's handler for persistence.
 */
package com.mitetro.mplus.http;

import android.os.Message;

import com.mitetro.mplus.event.message.WebRequest;
import com.mitetro.mplus.bt.event.EventCentre;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpWorker extends Thread {
    final HttpRequestManager manager;

    public HttpWorker(HttpRequestManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        HttpClient httpClient = manager.createHttpClient();

        while(true){
            HttpRequest request = manager.peekRequest();
            if(request != null){
                HttpResponse response = null;
                try {
                    if(request.type == HttpRequestManager.TYPE_POST){
                        HttpPost post = new HttpPost(request.url);
                        for(HttpHeader header : request.headers){
                            post.addHeader(header.name, header.value);
                        }
                        // POST and PUT send only the first body element as the entity.
                        StringEntity entity = new StringEntity(request.body.get(0), "utf-8");
                        post.setEntity(entity);
                        response = httpClient.execute(post);

                    }else if(request.type == HttpRequestManager.TYPE_GET){
                        // GET builds url?p1&p2 from the body, so [a=1, b=2] gives url?a=1&b=2. The
                        // last character, a trailing & or the lone ? for an empty body, is then
                        // removed.
                        StringBuilder temp = new StringBuilder();
                        temp.append(request.url);
                        temp.append('?');
                        for(String s : request.body){
                            temp.append(s);
                            temp.append('&');
                        }
                        temp.deleteCharAt(temp.length()-1);

                        HttpGet get = new HttpGet(temp.toString());
                        for(HttpHeader header : request.headers){
                            get.addHeader(header.name, header.value);
                        }
                        response = httpClient.execute(get);
                    }else if(request.type == HttpRequestManager.TYPE_PUT){
                        HttpPut put = new HttpPut(request.url);
                        for(HttpHeader header : request.headers){
                            put.addHeader(header.name, header.value);
                        }
                        StringEntity entity = new StringEntity(request.body.get(0));
                        put.setEntity(entity);

                        response = httpClient.execute(put);
                    }else if(request.type == HttpRequestManager.TYPE_DELETE){
                        HttpDelete delete = new HttpDelete(request.url);
                        for(HttpHeader header : request.headers){
                            delete.addHeader(header.name, header.value);
                        }
                        response = httpClient.execute(delete);
                    }

                    // An unknown type leaves response null, so no event is raised, but the request
                    // is still polled.
                    if(response != null){
                        int code = response.getStatusLine().getStatusCode();
                        // Only 200 and 201 count as success; any other status still delivers the
                        // response body, with the flag false.
                        if(code == 201 || code == 200){
                            String responseText = null;
                            responseText = EntityUtils.toString(response.getEntity());
                            EventCentre.getInstance().attachEvent(1013,
                                    new WebRequest(responseText, request.msgType, true));
                        }else {
                            String errorMsg = EntityUtils.toString(response.getEntity());
                            EventCentre.getInstance().attachEvent(1013,
                                    new WebRequest(errorMsg, request.msgType, false));
                        }
                    }
                    manager.pollRequest();
                } catch (Exception e) {
                    // Only requests marked retryOnFail are persisted, while the failure event
                    // below is raised for every exception.
                    if (request.retryOnFail){
                        Message fail = new Message();
                        fail.obj = request;
                        manager.handler.sendMessage(fail);
                    }
                    // The failure event carries a fixed JSON body with code 404 in place of a
                    // server response.
                    EventCentre.getInstance().attachEvent(1013,
                            new WebRequest("{\"code\":404,\"error\":\"can not conneced internet\"}",
                                    request.msgType, false));

                    e.printStackTrace();
                    // Polling here keeps a failing request from staying at the head and being
                    // retried on every pass.
                    manager.pollRequest();
                }
            }
            try {
                // A 200 ms pause follows every pass, busy or idle, which bounds how often an empty
                // queue is checked.
                sleep(200);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on.
                e.printStackTrace();
            }
        }
    }
}
