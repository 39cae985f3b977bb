/*
 * Builds one sleep record from a JSON object, reading each field only when its key is present and
 * packing the SleepData number array into bytes.
 */
package com.mitetro.mplus.data.model;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepData {
    public int start;
    public int end;
    public int cnt;
    public byte[] data;
    public String userId;
    public String sleepId;
    /**
     * Fields whose keys are absent keep their defaults: 0 for the numbers, and null for the
     * strings and for data.
     */
    public int status;

    public SleepData(JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("start")) {
                start = object.getInt("start");
            }
            if (object.has("end")) {
                end = object.getInt("end");
            }
            if (object.has("SleepId")) {
                sleepId = object.getString("SleepId");
            }
            if (object.has("userid")) {
                userId = object.getString("userid");
            }
            if (object.has("Status")) {
                status = object.getInt("Status");
            }
            if (object.has("SleepData")) {
                JSONArray jsonArray = object.getJSONArray("SleepData");
                // cnt is set from the array length, so it equals data.length whenever SleepData is
                // present.
                cnt = jsonArray.length();
                data = new byte[cnt];
                for (int i = 0; i < cnt; ++i) {
                    // The cast keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0; (b
                    // & 0xFF) gives back the 0 to 255 range.
                    data[i] = (byte) jsonArray.getInt(i);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "sleepdata{" +
                "start=" + start +
                ", end=" + end +
                ", cnt=" + cnt +
                ", data=" + Arrays.toString(data) +
                ", actor='" + userId + '\'' +
                ", sleepID='" + sleepId + '\'' +
                ", status=" + status +
                '}';
    }
}
