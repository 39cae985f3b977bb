/*
 * Builds one breath-event record from a JSON object, turning each entry of its "RW" array into a
 * protocol-level event.
 */
package com.mitetro.mplus.data.model;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreathEvent {
    public int eventTotal;
    public String sleepId;
    public com.mitetro.mplus.protocol.BreathEvent[] eventList;

    /**
     * A null object leaves every field at its default; otherwise EventTotal, SleepId and RW are
     * required, and a missing key throws JSONException.
     */
    public BreathEvent(JSONObject object) throws JSONException {
        if (object != null) {
            eventTotal = object.getInt("EventTotal");
            sleepId = object.getString("SleepId");
            JSONArray jsonArray = object.getJSONArray("RW");
            int len = jsonArray.length();
            eventList = new com.mitetro.mplus.protocol.BreathEvent[len];
            for (int i = 0; i < len; ++i) {
                // Each RW entry is read by position: index 0 is start, 1 is end, 2 is type and 3
                // is level, so an entry shorter than four elements throws.
                JSONArray array = jsonArray.getJSONArray(i);
                eventList[i] = new com.mitetro.mplus.protocol.BreathEvent();

                eventList[i].start = array.getInt(0);
                eventList[i].end = array.getInt(1);
                eventList[i].type = array.getInt(2);
                eventList[i].level = array.getInt(3);
            }
        }
    }

    @Override
    public String toString() {
        return "BreathEvent{" +
                "eventTotal=" + eventTotal +
                ", sleepId='" + sleepId + '\'' +
                ", eventList=" + Arrays.toString(eventList) +
                '}';
    }
}
