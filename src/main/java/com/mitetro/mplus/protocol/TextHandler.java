/*
 * Reads the result code and optional message of a command reply, then BaseMsg.parse reads the
 * remain count. A missing code logs and returns false. A missing msg leaves message as an empty
 * string, because optString returns that for an absent key.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a command (codes 201-205, 207-210, 214, 215, 220, 221, 228):
 * {"code":0,"msg":"..."}. code 0 is success; msg is optional.
 */
public class TextHandler extends BaseMsg {
    private int code;
    private String message;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            code = jsonObject.getInt("code");
            message = jsonObject.optString("msg");
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
