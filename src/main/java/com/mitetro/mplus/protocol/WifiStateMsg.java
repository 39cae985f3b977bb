/*
 * Reads Wi-Fi state from the payload's JSON text after running the base parse and ignoring its
 * result. Every key is required: isOpen, ssid, state and netCollect are read with get calls, so a
 * missing key throws, is logged and returns false, leaving the fields before it already assigned.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiStateMsg extends BaseMsg {

    private boolean isOpen;

    private String ssid;

    private int state;

    private int netCollect;

    @Override
    public boolean parse() {
        super.parse();
        boolean isSucsess = true;
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            isOpen = jsonObject.getBoolean("isOpen");
            ssid = jsonObject.getString("ssid");
            state = jsonObject.getInt("state");
            netCollect = jsonObject.getInt("netCollect");
        } catch (JSONException e) {
            LogUtil.logError("errorMsgPackage", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getSsid() {
        return ssid;
    }

    public int getState() {
        return state;
    }

    public int getNetCollect() {
        return netCollect;
    }
}
