/*
 * Reads the three integers of a signal report into first, second and third, then calls
 * BaseMsg.parse for the remain count. All three keys are required, and a missing one logs and
 * returns false.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal report (code 219): {"first":<int>,"second":<int>,"third":<int>}.
 */
public class TripleFieldHandler extends BaseMsg {
    private int first;
    private int second;
    private int third;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            // getInt also accepts a numeric string or a decimal, which it truncates; for example,
            // 3.9 becomes 3.
            first = jsonObject.getInt("first");
            second = jsonObject.getInt("second");
            third = jsonObject.getInt("third");
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
