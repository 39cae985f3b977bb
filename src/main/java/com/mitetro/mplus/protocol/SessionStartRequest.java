/*
 * Builds the payload that starts a night from the user id, sleep id, auto-mark flag and mode given
 * at construction. getContent assembles a fresh JSON object on each call.
 */
package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a night (command 4): {"userId":"...","sleepId":"...","autoMark":true,"mode":0}.
 */
public class SessionStartRequest implements ContentSource {
    private String userId;
    private String sleepId;
    private boolean autoMark;
    private int mode;

    public SessionStartRequest(String userId, String sleepId, boolean autoMark, int mode) {
        this.userId = userId;
        this.sleepId = sleepId;
        this.autoMark = autoMark;
        this.mode = mode;
    }

    @Override
    public String getContent() {
        try {
            // autoMark goes out as a JSON boolean and mode as a number. A null id is dropped from
            // the object, because put with null removes the key.
            return new JSONObject()
                    .put("userId", userId)
                    .put("sleepId", sleepId)
                    .put("autoMark", autoMark)
                    .put("mode", mode).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
