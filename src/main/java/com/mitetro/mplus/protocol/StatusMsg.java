/*
 * Reads status, msg and dateType from the payload's JSON text, then returns the base parse result.
 * On a JSON error it logs and returns false before super.parse() runs. Status starts at 0, and
 * each field keeps its prior value when its key is absent.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusMsg extends BaseMsg {

    private int status = 0;
    private String msg;
    private int dateType;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status");
            }
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            if (jsonObject.has("dateType")) {
                dateType = jsonObject.getInt("dateType");
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getDateType() {
        return dateType;
    }
}
