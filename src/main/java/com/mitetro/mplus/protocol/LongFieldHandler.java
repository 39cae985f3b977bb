/*
 * Reads a night's sleep stage message into fields once the whole payload has been collected. It
 * parses the JSON, narrows each per-minute stage value to a byte, and then calls BaseMsg.parse for
 * the optional remain count. If a required key is missing or has the wrong type, it logs and
 * returns false, and fields set before the failure stay as they are.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A night's sleep stages (code 212): {"start":<int>,"end":<night length in seconds>,"name":"...",
 * "SleepId":"...","Status":<int>,"SleepData":[stage per minute, 0-4, ...],"ack":false}. name and
 * ack are optional; the length is the number of SleepData values (10 or more marks the night
 * complete).
 */
public class LongFieldHandler extends BaseMsg {
    private int cmd;
    private String name;
    private int seq;
    private byte[] data;
    private String tag;
    private int count;
    private boolean ack;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            cmd = jsonObject.getInt("start");
            // getSeq hands back this end value, not a counter.
            seq = jsonObject.getInt("end");
            // optString yields an empty string when name is absent, so getName is never null after
            // a successful parse.
            name = jsonObject.optString("name");
            tag = jsonObject.getString("SleepId");
            count = jsonObject.getInt("Status");
            ack = jsonObject.optBoolean("ack");
            JSONArray array = jsonObject.getJSONArray("SleepData");
            // The array has one slot per SleepData entry, and getLength reports that count.
            data = new byte[array.length()];
            for (int i = 0; i < data.length; i++) {
                // The (byte) cast keeps the low 8 bits, so stage values 0 to 4 are stored
                // unchanged.
                data[i] = (byte) array.getInt(i);
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        // Parses the payload a second time only to read remain, which is set to -1 when the key is
        // absent.
        return super.parse();
    }

    public int getCmd() {
        return cmd;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * data is assigned only inside parse, so calling this before parse throws
     * NullPointerException.
     */
    public int getLength() {
        return data.length;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }

    public boolean getAck() {
        return ack;
    }
}
