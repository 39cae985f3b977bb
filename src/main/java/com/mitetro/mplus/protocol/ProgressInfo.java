/*
 * Builds the acknowledgement payload that echoes the remain count the parser read from the message
 * being acknowledged.
 */
package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acknowledgement (chunk 16) of a message that carried "remain": {"remain":<n>}.
 */
public class ProgressInfo implements ContentSource {
    /**
     * A copy of BaseMsg.getRemaining for that message.
     */
    private int remaining;

    public ProgressInfo(int remaining) {
        this.remaining = remaining;
    }

    @Override
    public String getContent() {
        try {
            return new JSONObject()
                    .put("remain", remaining).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
