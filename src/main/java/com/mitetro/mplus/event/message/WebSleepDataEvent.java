/*
 * Parses a JSON results array into SleepData records and collects them in sleepRecords. Each
 * record is stored locally as it is built.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSleepDataEvent extends WebEvent {
    /**
     * parse does not clear this list, so records from repeated calls accumulate.
     */
    private ArrayList<SleepData> sleepRecords = new ArrayList<>();

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); i++) {
                    SleepData sleepData;
                    sleepData = new SleepData(jdatas.getJSONObject(i), true);
                    sleepRecords.add(sleepData);
                }
            }
        } catch (JSONException e) {
            // A JSONException from any entry is logged and stops the loop. Earlier records stay in
            // the list and in storage.
            LogUtil.logError("webRcvSleepData", e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "webRcvSleepData{" + "listdata=" + sleepRecords + '}';
    }
}
