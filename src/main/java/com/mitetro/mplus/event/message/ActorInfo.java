/*
 * Holds the object id and session token taken from a JSON message. parse fills them from the keys
 * objectId and sessionToken, and the getters read them back. A key that is absent leaves its field
 * as it was, which is null until something sets it.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActorInfo extends WebEvent {
    private String objectId;
    private String sessionToken;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void parse(String jsonstr) {
        // The message carries the session token, so only its length is logged
        LogUtil.logInfo("webRcvActorInfo", "msg length:" + (jsonstr == null ? 0 : jsonstr.length()));
        JSONObject jobj;
        try {
            jobj = new JSONObject(jsonstr);
            if (jobj.has("objectId")) {
                // Each key is checked with has first, so a message that carries only one of the
                // two keys still sets that one.
                setObjectId(jobj.getString("objectId"));
            }
            if (jobj.has("sessionToken")) {
                setSessionToken(jobj.getString("sessionToken"));
            }
        } catch (JSONException e) {
            // Bad JSON is printed and not rethrown, so the caller gets no signal. A field set
            // before the failure keeps its value.
            e.printStackTrace();
        }
    }
}
