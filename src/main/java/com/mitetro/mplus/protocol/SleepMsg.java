/*
 * Decodes a sleep summary, made of integer sleep figures plus a user and a raw sleep data string,
 * from the payload's JSON text. parse() runs the base parse first and ignores its result, then
 * copies each key that is present. Missing keys keep the field's current value, 0 or null on a
 * fresh object. A JSON error is logged and returns false, keeping whatever was read before it.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepMsg extends BaseMsg {

    private int totalSleep;

    private int deepSleep;

    private int remSleep;

    private int weakSleep;

    private int intoSleep;

    private int shallowSleep;

    private int ahi;

    private String user;

    private String sleepData;

    @Override
    public boolean parse() {
        super.parse();
        boolean isSucsess = true;
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("totalSleep")) {
                // getInt truncates a fractional number, so 7.9 is stored as 7; a non-numeric value
                // throws.
                totalSleep = jsonObject.getInt("totalSleep");
            }
            if (jsonObject.has("deepSleep")) {
                deepSleep = jsonObject.getInt("deepSleep");
            }
            // The upper-case keys "REMSleep" and "AHI" must match exactly, since JSON keys are
            // case-sensitive; "remSleep" or "ahi" would be skipped.
            if (jsonObject.has("REMSleep")) {
                remSleep = jsonObject.getInt("REMSleep");
            }
            if (jsonObject.has("weakSleep")) {
                weakSleep = jsonObject.getInt("weakSleep");
            }
            if (jsonObject.has("intoSleep")) {
                intoSleep = jsonObject.getInt("intoSleep");
            }
            if (jsonObject.has("shallowSleep")) {
                shallowSleep = jsonObject.getInt("shallowSleep");
            }
            if (jsonObject.has("AHI")) {
                ahi = jsonObject.getInt("AHI");
            }
            if (jsonObject.has("user")) {
                user = jsonObject.getString("user");
            }
            if (jsonObject.has("sleep")) {
                // Kept as raw text under the field sleepData; any structure inside it is left to
                // the caller to decode.
                sleepData = jsonObject.getString("sleep");
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }


    public int getRemSleep() {
        return remSleep;
    }


    public int getWeakSleep() {
        return weakSleep;
    }


    public int getIntoSleep() {
        return intoSleep;
    }


    public int getShallowSleep() {
        return shallowSleep;
    }


    public int getAhi() {
        return ahi;
    }


    public String getSleepData() {
        return sleepData;
    }

    public String getUser() {
        return user;
    }
}
