/*
 * Rebuilds the alarm list as ItemRecord objects. For each alarm it copies time into rowCount, type
 * into colCount, ring into title and on into selected, then BaseMsg.parse reads the remain count.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm list (code 226, reply to command 20): {"alarms":[{"time":730,"type":1,"ring":"...",
 * "on":true}, ...]}. time is HHMM, type 1 is the rest-day alarm (SettingsRequest sends the same
 * object back).
 */
public class SingleHandler extends BaseMsg {
    private List<ItemRecord> items = new ArrayList<>();

    @Override
    public boolean parse() {
        try {
            JSONArray array = new JSONObject(payload.toString()).getJSONArray("alarms");
            for (int i = 0; i < array.length(); i++) {
                JSONObject alarm = array.getJSONObject(i);
                ItemRecord item = new ItemRecord();
                // All four keys are required. One missing key aborts the parse with false, and the
                // alarms already added stay in items. For example, {"time":730} stores rowCount
                // 730 unchanged, with no hour and minute split.
                item.setRowCount(alarm.getInt("time"));
                item.setColCount(alarm.getInt("type"));
                item.setTitle(alarm.getString("ring"));
                // getBoolean also accepts the strings "true" and "false", not only JSON booleans.
                item.setSelected(alarm.getBoolean("on"));
                items.add(item);
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public List<ItemRecord> getItems() {
        return items;
    }
}
