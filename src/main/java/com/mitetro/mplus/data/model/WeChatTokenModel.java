/*
 * Parses a token response, keeping the access token, expiry, refresh token, openid and scope; only
 * the access token and openid have getters.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatTokenModel extends BaseWebModel {
    private String accessToken;
    private String expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public void parseResponse(String response) {
        try {
            // Each key is optional, absent ones leave their field unchanged, and invalid JSON is
            // only printed.
            JSONObject json = new JSONObject(response);
            if (json.has("access_token")) {
                accessToken = json.getString("access_token");
            }
            // Read with getString, which turns a numeric expires_in into its text form, such as
            // 3600 into "3600".
            if (json.has("expires_in")) {
                expiresIn = json.getString("expires_in");
            }
            if (json.has("refresh_token")) {
                refreshToken = json.getString("refresh_token");
            }
            if (json.has("openid")) {
                openId = json.getString("openid");
            }
            if (json.has("scope")) {
                scope = json.getString("scope");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
