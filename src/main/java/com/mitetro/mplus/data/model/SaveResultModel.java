/*
 * Parses a save response, keeping the object id and a single timestamp taken from whichever of
 * createdAt or updatedAt is present.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveResultModel extends BaseWebModel {
    private String objectId;
    private String timestamp;

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("objectId")) {
                objectId = respJson.getString("objectId");
            }
            if (respJson.has("createdAt")) {
                timestamp = respJson.getString("createdAt");
            }
            // Checked after createdAt, so when both keys exist updatedAt wins.
            if (respJson.has("updatedAt")) {
                timestamp = respJson.getString("updatedAt");
            }
        } catch (JSONException e) {
            // A parse failure keeps any values already set and is only printed.
            e.printStackTrace();
        }
    }

    public String getObjectId() {
        return objectId;
    }
}
