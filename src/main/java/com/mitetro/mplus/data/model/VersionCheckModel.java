/*
 * Reads a version number and an MD5 string from the first entry of a response's "results" array;
 * later entries are ignored.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckModel extends BaseWebModel {
    private String versionNo;
    private String md5;

    /**
     * Both start as empty strings, so the getters return "" rather than null when the response
     * lacks these keys.
     */
    public VersionCheckModel() {
        versionNo = "";
        md5 = "";
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray jsonArray = respJson.getJSONArray("results");
                // With no results or an empty array nothing changes; the two keys are read
                // independently, so one can update without the other.
                if (jsonArray.length() >= 1) {
                    if (jsonArray.getJSONObject(0).has("VersionNO")) {
                        versionNo = jsonArray.getJSONObject(0).getString("VersionNO");
                    }
                    if (jsonArray.getJSONObject(0).has("MD5")) {
                        md5 = jsonArray.getJSONObject(0).getString("MD5");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMd5() {
        return md5;
    }

    public String getVersionNo() {
        return versionNo;
    }
}
