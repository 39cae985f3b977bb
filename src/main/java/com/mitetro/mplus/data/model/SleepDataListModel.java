/*
 * Parses a response's "results" array into SleepData records and appends them to a list that the
 * getter returns directly.
 */
package com.mitetro.mplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepDataListModel extends BaseWebModel {
    private ArrayList<SleepData> sleepDataList;

    public SleepDataListModel() {
        sleepDataList = new ArrayList<SleepData>();
    }

    public ArrayList<SleepData> getSleepDataList() {
        return sleepDataList;
    }

    /**
     * Unlike the other list models, this one lets JSON errors propagate to the caller. The list is
     * never cleared, so repeated calls accumulate records, and a failure partway through the array
     * leaves a partial batch.
     */
    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject respJson = new JSONObject(response);
        if (respJson.has("results")) {
            JSONArray jsonArray = respJson.getJSONArray("results");
            for (int i = 0; i < jsonArray.length(); ++i) {
                SleepData sleepData = new SleepData(jsonArray.getJSONObject(i));
                sleepDataList.add(sleepData);
            }
        }
    }

    @Override
    public String toString() {
        return "webRcvSleepData{" + "listdata=" + sleepDataList + '}';
    }
}
