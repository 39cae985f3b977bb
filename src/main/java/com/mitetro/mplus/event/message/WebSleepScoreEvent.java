/*
 * Parses a JSON results array into SleepScore entries, replacing the scores from any previous
 * call. Each entry reads start as text and END, Score and AHI as numbers. A missing key leaves
 * that SleepScore field at its default.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSleepScoreEvent extends WebEvent {
    private ArrayList<SleepScore> scores = new ArrayList<>();

    public void parse(String jsonstr) {
        try {
            LogUtil.logDebug("WebRcvSleepScore", jsonstr);
            // The list is cleared before the JSON is read, so even a malformed message empties it.
            this.scores.clear();
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                for (int i = 0; i < jdatas.length(); i++) {
                    SleepScore score = new SleepScore();
                    if (jdatas.getJSONObject(i).has("start")) {
                        score.start = jdatas.getJSONObject(i).getString("start");
                    }
                    if (jdatas.getJSONObject(i).has("END")) {
                        // The key here is upper-case END, unlike the lower-case start above.
                        score.end = jdatas.getJSONObject(i).getInt("END");
                    }
                    if (jdatas.getJSONObject(i).has("Score")) {
                        score.score = jdatas.getJSONObject(i).getInt("Score");
                    }
                    if (jdatas.getJSONObject(i).has("AHI")) {
                        score.ahi = jdatas.getJSONObject(i).getDouble("AHI");
                    }
                    // An entry is added only after all four keys are read. A bad value throws
                    // before this line, so the failing entry is dropped and later entries are
                    // skipped.
                    scores.add(score);
                }
            }
        } catch (JSONException e) {
            LogUtil.logError("WebRcvSleepScore", e.getMessage());
        }
    }
}
