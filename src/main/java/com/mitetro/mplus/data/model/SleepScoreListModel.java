/*
 * Parses a response's "results" array into SleepScore entries and replaces the previous list each
 * time. Each field is set only when its key exists, so missing ones stay null, 0 or 0.0.
 */
package com.mitetro.mplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetro.mplus.util.LogUtil;

public class SleepScoreListModel extends BaseWebModel {
    private ArrayList<SleepScore> scoreList;

    public SleepScoreListModel() {
        scoreList = new ArrayList<SleepScore>();
    }

    public ArrayList<SleepScore> getScoreList() {
        return scoreList;
    }

    @Override
    public void parseResponse(String response) {
        try {
            // Cleared first, so an unparseable response leaves an empty list rather than stale
            // scores.
            scoreList.clear();
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray jsonArray = respJson.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    SleepScore sleepScore = new SleepScore();
                    // Key names are case-sensitive and mixed: "start" is read as a string, "END"
                    // and "Score" as ints, and "AHI" as a double.
                    if (jsonArray.getJSONObject(i).has("start")) {
                        sleepScore.start = jsonArray.getJSONObject(i).getString("start");
                    }
                    if (jsonArray.getJSONObject(i).has("END")) {
                        sleepScore.end = jsonArray.getJSONObject(i).getInt("END");
                    }
                    if (jsonArray.getJSONObject(i).has("Score")) {
                        sleepScore.score = jsonArray.getJSONObject(i).getInt("Score");
                    }
                    if (jsonArray.getJSONObject(i).has("AHI")) {
                        sleepScore.ahi = jsonArray.getJSONObject(i).getDouble("AHI");
                    }
                    scoreList.add(sleepScore);
                }
            }
        } catch (JSONException e) {
            // Errors are logged, not thrown, and scores added before a bad element stay in the
            // list.
            LogUtil.logError("WebRcvSleepScore", e.getMessage());
        }
    }
}
