/*
 * Reads the objectId and start strings from a JSON message into fields that default to empty
 * strings.
 */
package com.mitetro.mplus.event.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectStartInfo extends WebEvent {
    private String objectId = "";
    private String start = "";

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("objectId")) {
                setObjectId(jobj.getString("objectId"));
            }
            if (jobj.has("start")) {
                setStart(jobj.getString("start"));
            }

        } catch (JSONException e) {
            // A parse failure is printed and swallowed. A key missing from the message leaves its
            // field empty.
            e.printStackTrace();
        }
    }
}
