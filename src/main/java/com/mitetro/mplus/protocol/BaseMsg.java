package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the text of one <B><code>...<E> message; every payload is one JSON object. The
 * optional key "remain" asks for an acknowledgement: the parser then answers with chunk 16
 * (ProgressInfo) carrying that number. Without it no acknowledgement is sent.
 */
public abstract class BaseMsg {
    protected StringBuilder payload = new StringBuilder();
    private int remaining = -1;

    void append(String text) {
        payload.append(text);
    }

    public boolean parse() {
        try {
            remaining = new JSONObject(payload.toString()).optInt("remain", -1);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    // flushPending calls only this, so this is where the payload is parsed
    boolean isComplete() {
        return parse();
    }

    int getRemaining() {
        return remaining;
    }
}
