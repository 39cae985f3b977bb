/*
 * Turns one ItemRecord back into the alarm object that SingleHandler reads, using the same field
 * mapping in reverse.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.data.ItemRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets one alarm (command 19): {"time":730,"type":1,"ring":"...","on":true}, the object the alarm list (226) carries.
 */
public class SettingsRequest implements ContentSource {
    private ItemRecord item;

    public SettingsRequest(ItemRecord item) {
        this.item = item;
    }

    @Override
    public String getContent() {
        try {
            // rowCount carries the HHMM time and colCount the type, as SingleHandler stores them.
            // Changing the mapping on only one side breaks the round trip.
            return new JSONObject()
                    .put("time", item.getRowCount())
                    .put("type", item.getColCount())
                    .put("ring", item.getTitle())
                    .put("on", item.isSelected()).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
