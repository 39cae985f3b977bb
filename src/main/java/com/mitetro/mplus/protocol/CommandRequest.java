/*
 * Builds the ring preview payload from a ring name and an action code, and rebuilds the JSON text
 * on every getContent call.
 */
package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ring preview (command 22): {"ring":"...","action":0}; action 0 plays, 1 stops.
 */
public class CommandRequest implements ContentSource {
    private String ring;
    private int action;

    public CommandRequest(String ring, int action) {
        this.ring = ring;
        this.action = action;
    }

    @Override
    public String getContent() {
        // A null ring drops the key from the object, since put with a null value removes it.
        try {
            return new JSONObject()
                    .put("ring", ring)
                    .put("action", action).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
