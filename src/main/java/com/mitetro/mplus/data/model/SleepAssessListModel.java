/*
 * Turns each element of a response's "results" array into a SleepAssessModel through its parseJson
 * and collects them in a list that each parse replaces.
 */
package com.mitetro.mplus.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.util.LogUtil;

public class SleepAssessListModel extends BaseWebModel {
    private List<SleepAssessModel> sleepAssessList;

    public SleepAssessListModel() {
        sleepAssessList = new ArrayList<SleepAssessModel>();
    }

    public List<SleepAssessModel> getSleepAssessList() {
        return sleepAssessList;
    }

    @Override
    public void parseResponse(String response) {
        try {
            // Cleared before parsing, so the list reflects only the latest response; even when the
            // JSON is invalid, the old entries are gone.
            sleepAssessList.clear();
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray results = respJson.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    SleepAssessModel sleepAssess = new SleepAssessModel();
                    sleepAssess.parseJson(results.getJSONObject(i));
                    sleepAssessList.add(sleepAssess);
                }
            }
        } catch (JSONException e) {
            // On failure, the entries parsed before the bad element remain, and the error is
            // logged instead of thrown.
            LogUtil.logError("webRcvSleepAssess", e.getMessage());
        }
    }

}
