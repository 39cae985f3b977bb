/*
 * Collects the ring names from a reply into a list, then lets BaseMsg.parse read the remain count.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring names (code 227, reply to command 21): {"rings":["name", ...]}.
 */
public class SimpleHandler extends BaseMsg {
    private List<String> names = new ArrayList<>();

    @Override
    public boolean parse() {
        try {
            JSONArray array = new JSONObject(payload.toString()).getJSONArray("rings");
            // Names are appended in array order. If an entry fails part way through, the names
            // added before it stay in the list while parse returns false.
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            return false;
        }
        return super.parse();
    }

    public List<String> getNames() {
        return names;
    }
}
