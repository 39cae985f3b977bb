/*
 * Takes file details from the first entry of a JSON results array, reading md5sum, sleepID and
 * filename in that order. The fields start as empty strings. A missing key, an empty array or a
 * parse failure therefore leaves them empty rather than null.
 */
package com.mitetro.mplus.event.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo extends WebEvent {
    private String filename = "";
    private String sleepId = "";
    private String md5sum = "";

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSleepId() {
        return sleepId;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void parse(String jsonstr) {
        try {
            JSONObject jobj = new JSONObject(jsonstr);
            if (jobj.has("results")) {
                JSONArray jdatas = jobj.getJSONArray("results");
                // Only the first entry is read and any others are ignored. For example, results of
                // [{"filename":"a"},{"filename":"b"}] gives filename a.
                if (jdatas.length() >= 1) {
                    if (jdatas.getJSONObject(0).has("md5sum")) {
                        this.setMd5sum(jdatas.getJSONObject(0).getString("md5sum"));
                    }
                    if (jdatas.getJSONObject(0).has("sleepID")) {
                        setSleepId(jdatas.getJSONObject(0).getString("sleepID"));
                    }
                    if (jdatas.getJSONObject(0).has("filename")) {
                        setFilename(jdatas.getJSONObject(0).getString("filename"));
                    }
                }
            }

        } catch (JSONException e) {
            // Bad JSON is printed and swallowed. Keys read before the failing one stay set.
            e.printStackTrace();
        }
    }
}
