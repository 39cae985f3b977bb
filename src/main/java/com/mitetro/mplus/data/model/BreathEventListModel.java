/*
 * Parses a response whose "results" array holds breath-event objects, building one BreathEvent per
 * element and appending it to the list the getter returns.
 */
package com.mitetro.mplus.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreathEventListModel extends BaseWebModel {
    private List<BreathEvent> breathEventList;

    public BreathEventListModel() {
        breathEventList = new ArrayList<BreathEvent>();
    }

    public List<BreathEvent> getBreathEventList() {
        return breathEventList;
    }

    /**
     * Nothing clears the list, so calling this twice appends the second batch after the first.
     */
    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray jsonArray = respJson.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    BreathEvent event = new BreathEvent(jsonArray.getJSONObject(i));
                    breathEventList.add(event);
                }
            }
        } catch (JSONException e) {
            // A malformed element stops the loop but keeps the events already added before it.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "WebBreathEvent{" + "breathEventList=" + breathEventList + '}';
    }
}
