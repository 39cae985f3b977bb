/*
 * Reads a version number and an MD5 string from the first entry of a JSON results array, using the
 * keys VersionNO and MD5. Both fields start empty and have no setters, so parse is the only way to
 * fill them.
 */
package com.mitetro.mplus.event.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo extends WebEvent {
    private String versionNo = "";
    private String md5 = "";

    public String getVersionNo() {
        return versionNo;
    }

    public String getMd5() {
        return md5;
    }

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                // Entries after the first are ignored, and an empty array leaves both fields
                // empty.
                if (jdatas.length() >= 1) {
                    if (jdatas.getJSONObject(0).has("VersionNO")) {
                        this.versionNo = jdatas.getJSONObject(0).getString("VersionNO");
                    }
                    if (jdatas.getJSONObject(0).has("MD5")) {
                        this.md5 = jdatas.getJSONObject(0).getString("MD5");
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure is printed and swallowed.
            e.printStackTrace();
        }
    }
}
