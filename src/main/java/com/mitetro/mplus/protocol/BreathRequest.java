/*
 * Builds the Wi-Fi connect payload from the ssid, password and security value given at
 * construction, and makes a new JSON object on each getContent call.
 */
package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi connect (command 8): {"ssid":"...","password":"...","security":0}; security 0 is WPA/WPS, 2 open.
 */
public class BreathRequest implements ContentSource {
    private String ssid;
    private String password;
    private int security;

    public BreathRequest(String ssid, String password, int security) {
        this.ssid = ssid;
        this.password = password;
        this.security = security;
    }

    @Override
    public String getContent() {
        try {
            // A null ssid or password is left out of the object rather than sent as null, because
            // put with a null value removes the key.
            return new JSONObject()
                    .put("ssid", ssid)
                    .put("password", password)
                    .put("security", security).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
