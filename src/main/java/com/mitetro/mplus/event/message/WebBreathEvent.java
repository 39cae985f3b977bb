/*
 * Parses a JSON message whose results array holds breath records. It builds a BreathEvent from
 * each record, and each one is stored locally as it is built.
 */
package com.mitetro.mplus.event.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBreathEvent extends WebEvent {
    /**
     * parse never clears this list, so repeated calls append to it.
     */
    private List<BreathEvent> breathEventList = new ArrayList<>();

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); i++) {
                    // A record missing EventTotal, SleepId or RW throws out of the loop. Records
                    // built earlier stay in the list and have already been stored.
                    BreathEvent breathEvent = new BreathEvent(jdatas.getJSONObject(i), true);
                    breathEventList.add(breathEvent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "WebBreathEvent{" + "breathEventList=" + breathEventList + '}';
    }
}
