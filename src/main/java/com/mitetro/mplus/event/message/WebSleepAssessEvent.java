package com.mitetro.mplus.event.message;

import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSleepAssessEvent extends WebEvent {
    private ArrayList<SleepAssessModel> assessments = new ArrayList<>();

    /**
     * Clears earlier assessments, so the list holds only this message's results. Every key is
     * optional, and an absent key keeps the SleepAssessModel default. parseJson logs a bad value
     * itself and the entry is still added; any other JSONException is logged and ends the loop,
     * keeping entries already added.
     */
    public void parse(String jsonstr) {
        try {
            assessments.clear();
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); i++) {
                    SleepAssessModel assess = new SleepAssessModel();
                    assess.parseJson(jdatas.getJSONObject(i));
                    assessments.add(assess);
                }
            }
        } catch (JSONException e) {
            LogUtil.logError("webRcvSleepAssess", e.getMessage());
        }
    }

}
