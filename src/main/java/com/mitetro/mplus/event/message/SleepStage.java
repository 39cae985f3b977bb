/*
 * Builds one sleep stage from a JSON object, taking start, end, sleep id and the EnvData list of
 * temperature and humidity pairs. When bStorage is true, the whole object goes into the local
 * database's sensor records under the sleep id. A stored row is updated, and a new one is inserted
 * otherwise.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.storage.DatabaseHelper;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepStage {
    public int start;
    public int end;
    public String sleepId;
    /**
     * The list starts empty rather than null, so readers get an empty list when EnvData is absent
     * or the object is null.
     */
    public ArrayList<EnvPoint> envPoints = new ArrayList<>();

    public SleepStage(JSONObject jobj, boolean bStorage) throws JSONException {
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

        if (jobj.has("EnvData")) {
            JSONArray jdatas = jobj.getJSONArray("EnvData");
            for (int i = 0; i < jdatas.length(); i++) {
                JSONArray array = jdatas.getJSONArray(i);
                // Each entry is read as [temperature, humidity] and narrowed to float, so [23.5,
                // 41.0] gives temperature 23.5 and humidity 41. An entry with fewer than two
                // values throws out of the constructor.
                EnvPoint point = new EnvPoint((float) array.getDouble(0), (float) array.getDouble(1));
                envPoints.add(point);
            }
        }


        if (bStorage) {
            // Keep a local copy of the record, keyed by sleep id
            long ret = -1;
            // With no SleepId key nothing is stored, and ret stays -1.
            if (sleepId != null) {
                DatabaseHelper helper = new DatabaseHelper(MPlusApplication.getContext());
                String str = helper.querySensor(this.sleepId);
                if (str != null) {
                    ret = helper.updateSensor(this.sleepId, jobj.toString());
                } else {
                    String data = jobj.toString();
                    if (data != null) {
                        ret = helper.insertSensor(sleepId, data);
                    }
                }
            }
            LogUtil.logInfo("sensorStage", "ret:" + ret);

        }
    }
}
