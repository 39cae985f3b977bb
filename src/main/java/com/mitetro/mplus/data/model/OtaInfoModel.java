/*
 * Holds the update description returned by the server, with a separate patch URL, versions, MD5
 * and size for the app and for the ROM. parseResponse fills only the fields whose keys are present
 * under "result" and leaves the others as they were. The size getters turn the stored size strings
 * into floats on each call.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaInfoModel extends BaseWebModel {
    private String appPatchUrl;
    private String endAppVer;
    private String appMd5;
    private String startAppVer;
    private String otaType;
    private String patchUrl;
    private String startVer;
    private String endVer;
    private String md5;
    /**
     * Sizes are kept as raw strings and are only converted when a getter is called.
     */
    private String appSize;
    private String romSize;

    public String getEndAppVer() {
        return endAppVer;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public String getStartAppVer() {
        return startAppVer;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getStartVer() {
        return startVer;
    }

    public String getEndVer() {
        return endVer;
    }

    public String getMd5() {
        return md5;
    }

    public String getAppPatchUrl() {
        return appPatchUrl;
    }

    public String getOtaType() {
        return otaType;
    }

    public float getAppSize() {
        return parseSize(appSize);
    }

    public float getRomSize() {
        return parseSize(romSize);
    }

    /**
     * Sum of both parsed sizes; a missing size counts as 0, so with only AppSize "3.5X" set the
     * total is 3.5.
     */
    public float getTotalSize() {
        return getRomSize() + getAppSize();
    }

    /**
     * Drops the last character and parses the rest, so "12.5X" gives 12.5f, and null or empty
     * gives 0. A one-character string leaves nothing to parse, and Float.valueOf then throws
     * NumberFormatException, as it does for any other non-numeric remainder.
     */
    private static float parseSize(String size) {
        float parsed = 0;
        if (size != null && size.length() != 0) {
            String flt = size.substring(0, size.length() - 1);
            parsed = Float.valueOf(flt);

        }
        return parsed;
    }

    /**
     * Resets only the ROM-side fields; the app patch URL, app versions, app MD5 and app size keep
     * their values.
     */
    public void clear() {
        otaType = null;
        startVer = null;
        endVer = null;
        md5 = null;
        romSize = null;
        patchUrl = null;
    }

    /**
     * Key names differ in case and style between the app fields (AppPatchURL, AppMD5) and the ROM
     * fields (patchURL, MD5), and each must match exactly. The ROM size comes from "size". A
     * JSONException, such as a result that is not an object, is only printed.
     */
    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("result")) {
                JSONObject result = respJson.getJSONObject("result");
                if (result.has("AppPatchURL")) {
                    appPatchUrl = result.getString("AppPatchURL");
                }
                if (result.has("EndAppVer")) {
                    endAppVer = result.getString("EndAppVer");
                }
                if (result.has("AppMD5")) {
                    appMd5 = result.getString("AppMD5");
                }
                if (result.has("StartAppVer")) {
                    startAppVer = result.getString("StartAppVer");
                }
                if (result.has("OTAtype")) {
                    otaType = result.getString("OTAtype");
                }
                if (result.has("patchURL")) {
                    patchUrl = result.getString("patchURL");
                }
                if (result.has("startVer")) {
                    startVer = result.getString("startVer");
                }
                if (result.has("endVer")) {
                    endVer = result.getString("endVer");
                }
                if (result.has("MD5")) {
                    md5 = result.getString("MD5");
                }
                if (result.has("AppSize")) {
                    appSize = result.getString("AppSize");
                }
                if (result.has("size")) {
                    romSize = result.getString("size");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Prints the raw size strings, not the parsed floats.
        return "OtaInfoModel{" + "mAppPatchURL='" + appPatchUrl + '\''
                + ", mEndAppVer='" + endAppVer + '\''
                + ", mAppMD5='" + appMd5 + '\''
                + ", mStartAppVer='" + startAppVer + '\''
                + ", mOTAtype='" + otaType + '\''
                + ", mPatchURL='" + patchUrl + '\''
                + ", mStartVer='" + startVer + '\''
                + ", mEndVer='" + endVer + '\''
                + ", mMD5='" + md5 + '\''
                + ", mAppSize=" + appSize
                + ", mRomSize=" + romSize
                + '}';
    }
}
