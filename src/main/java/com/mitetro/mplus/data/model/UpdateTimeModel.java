/*
 * Extracts the updatedAt string from the first element of a response's "results" array.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTimeModel extends BaseWebModel {

    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray jsonArray = respJson.getJSONArray("results");
                // An empty array, or a first element without updatedAt, leaves the previous value
                // in place, which is null if it was never set; later elements are ignored.
                if (jsonArray.length() > 0) {
                    if (jsonArray.getJSONObject(0).has("updatedAt")) {
                        updatedAt = jsonArray.getJSONObject(0).getString("updatedAt");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
