/*
 * Reads progress and size from the payload's JSON text before the base parse runs. A JSON error is
 * logged and returns false without calling super.parse(); otherwise the base result is returned,
 * so a failure there also fails this message.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressMsg extends BaseMsg {

    //进度
    private int progress;

    //大小
    private float size;

    public int getProgress() {
        return progress;
    }

    public float getSize() {
        return size;
    }

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("progress")) {
                progress = jsonObject.getInt("progress");
            }
            if (jsonObject.has("size")) {
                // getDouble also accepts numeric strings; the cast to float keeps only about seven
                // significant digits.
                size = (float) jsonObject.getDouble("size");
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }
}
