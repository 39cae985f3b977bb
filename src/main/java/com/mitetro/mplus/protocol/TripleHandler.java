/*
 * Reads a night's environment series into a list of EnvPoint, one per [temperature, humidity]
 * pair, plus the sleep id and user id. BaseMsg.parse then reads the remain count.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.event.message.EnvPoint;
import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A night's environment series (code 224): {"EnvData":[[temperature,humidity], ...],
 * "SleepId":"...","userid":"..."}.
 */
public class TripleHandler extends BaseMsg {
    private ArrayList<EnvPoint> first = new ArrayList<>();
    private String second;
    private String third;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            JSONArray array = jsonObject.getJSONArray("EnvData");
            for (int i = 0; i < array.length(); i++) {
                JSONArray row = array.getJSONArray(i);
                // Column 0 is passed to EnvPoint first and column 1 second, each narrowed from
                // double to float. A row with fewer than two numeric entries throws and makes
                // parse return false, and the points added before it stay in first.
                first.add(new EnvPoint((float) row.getDouble(0), (float) row.getDouble(1)));
            }
            // In this handler, second holds the sleep id and third the user id.
            second = jsonObject.getString("SleepId");
            third = jsonObject.getString("userid");
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public ArrayList<EnvPoint> getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
