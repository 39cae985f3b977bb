package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSleepAssessEvent extends WebEvent {
    private ArrayList<SleepAssess> assessments = new ArrayList<>();

    /**
     * Clears earlier assessments, so the list holds only this message's results. Every key is
     * optional, and an absent key keeps the SleepAssess default. A JSONException is logged and
     * ends the loop, keeping entries already added.
     */
    public void parse(String jsonstr) {
        try {
            assessments.clear();
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); i++) {
                    SleepAssess assess = new SleepAssess();
                    if (jdatas.getJSONObject(i).has("objectId")) {
                        assess.objectId = jdatas.getJSONObject(i).getString("objectId");
                    }
                    if (jdatas.getJSONObject(i).has("start")) {
                        assess.start = jdatas.getJSONObject(i).getString("start");
                    }
                    if (jdatas.getJSONObject(i).has("Score")) {
                        assess.score = jdatas.getJSONObject(i).getInt("Score");
                    }
                    if (jdatas.getJSONObject(i).has("AHI")) {
                        // AHI arrives as a double and is narrowed to float here, while SleepScore
                        // keeps it as a double.
                        assess.ahi = (float) jdatas.getJSONObject(i).getDouble("AHI");
                    }
                    // The JSON key is the short "EventCnt", stored as eventCount.
                    if (jdatas.getJSONObject(i).has("EventCnt")) {
                        assess.eventCount = jdatas.getJSONObject(i).getInt("EventCnt");
                    }
                    if (jdatas.getJSONObject(i).has("RemSleepScore")) {
                        assess.remSleepScore = jdatas.getJSONObject(i).getInt("RemSleepScore");
                    }
                    if (jdatas.getJSONObject(i).has("TotalSleepScore")) {
                        assess.totalSleepScore = jdatas.getJSONObject(i).getInt("TotalSleepScore");
                    }
                    if (jdatas.getJSONObject(i).has("AhiScore")) {
                        assess.ahiScore = jdatas.getJSONObject(i).getInt("AhiScore");
                    }
                    if (jdatas.getJSONObject(i).has("FallSleepScore")) {
                        assess.fallSleepScore = jdatas.getJSONObject(i).getInt("FallSleepScore");
                    }
                    if (jdatas.getJSONObject(i).has("WakeSleepScore")) {
                        assess.wakeSleepScore = jdatas.getJSONObject(i).getInt("WakeSleepScore");
                    }
                    if (jdatas.getJSONObject(i).has("DeepSleepScore")) {
                        assess.deepSleepScore = jdatas.getJSONObject(i).getInt("DeepSleepScore");
                    }
                    // As in the score messages, "END" is upper case and read as an int, while
                    // "start" is lower case and read as a string.
                    if (jdatas.getJSONObject(i).has("END")) {
                        assess.end = jdatas.getJSONObject(i).getInt("END");
                    }
                    if (jdatas.getJSONObject(i).has("LightSleepScore")) {
                        assess.lightSleepScore = jdatas.getJSONObject(i).getInt("LightSleepScore");
                    }
                    assessments.add(assess);
                }
            }
        } catch (JSONException e) {
            LogUtil.error("webRcvSleepAssess", e.getMessage());
        }
    }

}
