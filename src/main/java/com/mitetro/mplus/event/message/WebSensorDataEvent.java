/*
 * Parses a JSON results array into SleepStage objects and collects them in sensorStages. Each
 * stage is stored in the local sensor records as it is built.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSensorDataEvent extends WebEvent {
    /**
     * The list is public and parse never clears it, so a second call appends to the first call's
     * stages.
     */
    public ArrayList<SleepStage> sensorStages = new ArrayList<>();

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); ++i) {
                    JSONObject jstage = jdatas.getJSONObject(i);
                    SleepStage stage = new SleepStage(jstage, true);
                    sensorStages.add(stage);
                }
            }

        } catch (JSONException e) {
            // A failure is logged with its message and ends the loop. Stages already built stay in
            // the list and in storage.
            LogUtil.logError("webRcvSensorData", e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "webRcvSensorData{_sleep='', listSensorStage=" + sensorStages + '}';
    }
}
