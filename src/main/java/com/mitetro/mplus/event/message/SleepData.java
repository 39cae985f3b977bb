/*
 * Builds one sleep record from a JSON object, taking start, end, sleep id, user id, status and the
 * SleepData byte array when each key is present. When bStorage is true, the whole object is saved
 * to the local database under the sleep id. A stored row is updated, and a new row is inserted
 * otherwise.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.storage.DatabaseHelper;
import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepData {
    public String userId;
    public String sleepId;
    public int start;
    public int end;

    public int status;
    public byte[] data;
    public int dataLength;

    /**
     * Keys are matched exactly: SleepId and Status are capitalised, while userid and start are
     * not.
     */
    public SleepData(JSONObject jobj, boolean bStorage) throws JSONException {

        if (jobj == null) {
            return;
        }
        if (jobj.has("start")) {
            this.start = jobj.getInt("start");
        }
        if (jobj.has("end")) {
            this.end = jobj.getInt("end");
        }
        if (jobj.has("SleepId")) {
            this.sleepId = jobj.getString("SleepId");
        }
        if (jobj.has("userid")) {
            this.userId = jobj.getString("userid");
        }
        if (jobj.has("Status")) {
            this.status = jobj.getInt("Status");
        }
        if (jobj.has("SleepData")) {
            JSONArray jdata = jobj.getJSONArray("SleepData");
            dataLength = jdata.length();
            data = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                // Each value is cast to a byte, so only its low eight bits are kept: 200 becomes
                // -56, and 300 becomes 44.
                data[i] = (byte) jdata.getInt(i);
            }
        }

        if (bStorage) {
            // Keep a local copy of the record, keyed by sleep id
            long ret = -1;
            // Without a SleepId key nothing is stored, and ret stays -1.
            if (sleepId != null) {
                DatabaseHelper helper = new DatabaseHelper(MPlusApplication.getContext());
                String str = helper.querySleep(this.sleepId);
                if (str != null) {
                    ret = helper.updateSleep(this.sleepId, jobj.toString());
                } else {
                    // This local data hides the byte-array field. The JSON text, not the bytes, is
                    // what gets stored.
                    String data = jobj.toString();
                    if (data != null) {
                        ret = helper.insertSleep(sleepId, data);
                    }
                }
            }
            LogUtil.logInfo("sleepdata", "ret:" + ret);
        }
    }
}
