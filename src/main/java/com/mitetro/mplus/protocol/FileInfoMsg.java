/*
 * Reads type, msg and size from the payload's JSON text after running the base parse, whose result
 * it ignores. Absent keys leave the field unchanged, so type stays 0 and msg null on a fresh
 * object. Malformed JSON or a wrongly typed value is logged and makes parse() return false.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfoMsg extends BaseMsg {

    private int type = 0;
    private String msg;
    private float size;

    @Override
    public boolean parse() {
        super.parse();
        boolean isSucsess = true;
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type");
            }
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            if (jsonObject.has("size")) {
                // Narrowed from double to float, so very large or very precise sizes lose digits.
                size = (float) jsonObject.getDouble("size");
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Boxes the primitive field, so the result is never null; it is 0 when no size was sent.
     */
    public Float getSize() {
        return size;
    }
}
