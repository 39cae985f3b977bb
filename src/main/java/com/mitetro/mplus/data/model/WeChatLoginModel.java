/*
 * Parses a user lookup response into this model's fields. When built with saveLocally true, it
 * also copies each field into the UserLab singleton and starts a background save of the session.
 * resultCode reports the outcome: 1 when a user record came back, 0 when the results array was
 * empty, and -1 when there was no results array or parsing failed before reaching it.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetro.mplus.data.UserLab;

public class WeChatLoginModel extends BaseWebModel {
    private String objectId;
    private String sessionToken;
    private String username;
    private boolean rawDataUpload;
    private String mobilePhoneNumber;
    private String openId;
    private int resultCode = -1;
    /**
     * With false, parsing leaves UserLab and the saved preferences untouched.
     */
    private boolean saveLocally;

    public WeChatLoginModel(boolean saveLocally) {
        this.saveLocally = saveLocally;
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("results")) {
                JSONArray jsonArray = respJson.getJSONArray("results");
                if (jsonArray.length() > 0) {
                    // Set to 1 before the fields are read, so a JSONException on a later field
                    // still reports 1 with partial data.
                    resultCode = 1;
                    // Only the first result is used, and any further records are ignored.
                    JSONObject userJson = jsonArray.getJSONObject(0);
                    if (userJson.has("objectId")) {
                        objectId = userJson.getString("objectId");
                        if (saveLocally) {
                            UserLab.getInstance().setUserId(objectId);
                        }
                    }
                    if (userJson.has("sessionToken")) {
                        sessionToken = userJson.getString("sessionToken");
                        if (saveLocally) {
                            UserLab.getInstance().setToken(sessionToken);
                        }
                    }
                    if (userJson.has("rawDataUpload")) {
                        rawDataUpload = userJson.getBoolean("rawDataUpload");
                        if (saveLocally) {
                            UserLab.getInstance().setLoggedIn(rawDataUpload);
                        }
                    }
                    // Unlike LoginUserModel, a missing phone number or openId leaves UserLab's
                    // current value in place rather than clearing it.
                    if (userJson.has("mobilePhoneNumber")) {
                        mobilePhoneNumber = userJson.getString("mobilePhoneNumber");
                        if (saveLocally) {
                            UserLab.getInstance().setPhoneNumber(mobilePhoneNumber);
                        }
                    }
                    if (userJson.has("openId")) {
                        openId = userJson.getString("openId");
                        if (saveLocally) {
                            UserLab.getInstance().setOpenId(openId);
                        }
                    }

                    // The username is stored in UserLab as the nickname.
                    if (userJson.has("username")) {
                        username = userJson.getString("username");
                        if (saveLocally) {
                            UserLab.getInstance().setNickname(username);
                        }
                    }
                    // Runs even if objectId or sessionToken were absent, saving null for them and
                    // false for the flag.
                    if (saveLocally) {
                        saveLoginUser(objectId, sessionToken, rawDataUpload);
                    }
                } else {
                    resultCode = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Same as LoginUserModel.saveLoginUser but uses SaveWeChatLoginTask; it must be called on the
     * main thread because it executes an AsyncTask.
     */
    public static void saveLoginUser(String objectId, String sessionToken, boolean rawDataUpload) {
        new SaveWeChatLoginTask(objectId, sessionToken, rawDataUpload).execute();
    }
}
