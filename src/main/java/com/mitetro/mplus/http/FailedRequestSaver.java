/*
 * Persists failed requests sent by HttpWorker into the webErrorSaved preferences, one serialized
 * request per numeric key. It runs on the Looper of the thread that created HttpRequestManager.
 */
package com.mitetro.mplus.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.mitetro.mplus.util.LogUtil;

class FailedRequestSaver extends Handler {
    final HttpRequestManager manager;

    FailedRequestSaver(HttpRequestManager manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        HttpRequest request = (HttpRequest) msg.obj;
        String str = manager.serializeRequest(request);
        // An empty string means serialization failed, so nothing is stored.
        if(str.isEmpty())
            return;
        SharedPreferences sp = manager.context.getSharedPreferences("webErrorSaved", Context.MODE_PRIVATE);
        // The search for a free key starts at the entry count. With keys 0 and 1 it stores under
        // 2; with keys 0 and 2 it skips the taken 2 and uses 3.
        int cnt = sp.getAll().size();

        SharedPreferences.Editor editor = sp.edit();
        cnt -= 1;

        String t;
        do {
            cnt += 1;
            t = sp.getString(String.valueOf(cnt), null);
            LogUtil.logDebug("webRetry", "cnt" + cnt + "message" + t);
        }while (t != null);

        editor.putString(String.valueOf(cnt), str);
        editor.commit();
    }
}
