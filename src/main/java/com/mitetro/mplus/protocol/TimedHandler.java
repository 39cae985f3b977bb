/*
 * Reads a waveform batch, putting the batch number into code and each sample, narrowed to a byte,
 * into message. BaseMsg.parse then reads the remain count.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-time waveform (code 211): {"code":<batch number>,"data":[0..100, ...]}.
 */
public class TimedHandler extends BaseMsg {
    private int code;
    private byte[] message;

    @Override
    public boolean parse() {
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            code = jsonObject.getInt("code");
            JSONArray array = jsonObject.getJSONArray("data");
            message = new byte[array.length()];
            for (int i = 0; i < message.length; i++) {
                // The (byte) cast keeps the low 8 bits, so samples 0 to 100 are stored unchanged.
                // A value of 200 would read back as -56.
                message[i] = (byte) array.getInt(i);
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public int getCode() {
        return code;
    }

    public byte[] getMessage() {
        return message;
    }
}
