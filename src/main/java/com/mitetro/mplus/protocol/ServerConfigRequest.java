/*
 * Wraps one server URL in the older update payload, rebuilt on each getContent call. A null URL
 * yields an empty object, since put with null removes the key.
 */
package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Legacy firmware update (command 17): {"serverUrl":"..."}.
 */
public class ServerConfigRequest implements ContentSource {
    private String serverUrl;

    public ServerConfigRequest(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String getContent() {
        try {
            return new JSONObject()
                    .put("serverUrl", serverUrl).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
