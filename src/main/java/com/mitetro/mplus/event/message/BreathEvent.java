/*
 * Builds one breath record from a JSON object. The event total, the sleep id and the RW array of
 * four-int entries become protocol BreathEvent records. When bStorage is true, the whole JSON
 * object is also written to the local database under the sleep id. A stored row is updated if one
 * exists, and a new row is inserted otherwise. A null object leaves every field at its default and
 * stores nothing.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.storage.DatabaseHelper;
import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreathEvent {
    public int eventTotal;
    public String sleepId;
    public com.mitetro.mplus.protocol.BreathEvent[] records;

    /**
     * A missing EventTotal, SleepId or RW throws JSONException to the caller, since none of these
     * keys is checked with has.
     */
    public BreathEvent(JSONObject jobj, boolean bStorage) throws JSONException {
        if (jobj == null) {
            return;
        }
        eventTotal = jobj.getInt("EventTotal");
        sleepId = jobj.getString("SleepId");

        JSONArray jarray = jobj.getJSONArray("RW");

        int len = jarray.length();
        // The array is sized from RW, so an empty RW gives a zero-length array, not null.
        records = new com.mitetro.mplus.protocol.BreathEvent[len];
        for (int i = 0; i < len; ++i) {
            // Each RW entry is a four-int array read in the order start, end, type, level. For
            // example, [10, 25, 1, 3] gives start 10, end 25, type 1 and level 3.
            JSONArray junit = jarray.getJSONArray(i);
            records[i] = new com.mitetro.mplus.protocol.BreathEvent();
            records[i].start = junit.getInt(0);
            records[i].end = junit.getInt(1);
            records[i].type = junit.getInt(2);
            records[i].level = junit.getInt(3);
        }

        if (bStorage) {
            // Keep a local copy of the record, keyed by sleep id
            long ret = -1;
            if (sleepId != null) {
                DatabaseHelper helper = new DatabaseHelper(MPlusApplication.getContext());
                // A non-null result from queryBreath is taken to mean a row exists. The stored
                // text itself is not used.
                String str = helper.queryBreath(this.sleepId);
                if (str != null) {
                    ret = helper.updateBreath(this.sleepId, jobj.toString());
                } else {
                    String data = jobj.toString();
                    if (data != null) {
                        ret = helper.insertBreath(sleepId, data);
                    }
                }
            }
            // ret stays -1 when nothing is written; otherwise it holds what the update or insert
            // returned.
            LogUtil.logInfo("BreathEvent", "ret:" + ret);
        }
    }
}
