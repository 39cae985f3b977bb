/*
 * Turns a breath event message into an array of BreathEvent rows plus the AHI value and two ids,
 * then calls BaseMsg.parse for the remain count. A missing key, a short row or a non-numeric value
 * logs the error and returns false.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A night's breath events (code 222): {"RW":[[start,end,type,level], ...],"AHI":<float>,
 * "userid":"...","SleepId":"..."}.
 */
public class QuadHandler extends BaseMsg {
    private BreathEvent[] first;
    private float second;
    private String third;
    private String fourth;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            JSONArray array = jsonObject.getJSONArray("RW");
            first = new BreathEvent[array.length()];
            for (int i = 0; i < first.length; i++) {
                // Each row needs at least four numbers in start, end, type, level order, and extra
                // entries are ignored. A shorter row throws and aborts the whole parse, leaving
                // first partly filled.
                JSONArray row = array.getJSONArray(i);
                first[i] = new BreathEvent();
                first[i].start = row.getInt(0);
                first[i].end = row.getInt(1);
                first[i].type = row.getInt(2);
                first[i].level = row.getInt(3);
            }
            // getDouble accepts an integer or a decimal. The float cast keeps about seven
            // significant digits.
            second = (float) jsonObject.getDouble("AHI");
            // After parse, getThird returns the userid value and getFourth the SleepId value.
            third = jsonObject.getString("userid");
            fourth = jsonObject.getString("SleepId");
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public BreathEvent[] getFirst() {
        return first;
    }

    public float getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }
}
