/*
 * Parses a login response and copies each user field it finds into the shared UserLab singleton,
 * then persists the session in the background through SaveLoginUserTask. UserLab is updated before
 * the save task starts, so in-memory state is current even while the write is pending.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.mitetro.mplus.data.UserLab;

public class LoginUserModel extends BaseWebModel {
    private String objectId;
    private String sessionToken;
    private boolean rawDataUpload;
    private String mobilePhoneNumber;
    private String openId;

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject respJson = new JSONObject(response);
            if (respJson.has("objectId")) {
                objectId = respJson.getString("objectId");
                UserLab.getInstance().setUserId(objectId);
            }
            if (respJson.has("sessionToken")) {
                sessionToken = respJson.getString("sessionToken");
                UserLab.getInstance().setToken(sessionToken);
            }
            if (respJson.has("rawDataUpload")) {
                rawDataUpload = respJson.getBoolean("rawDataUpload");
                // The rawDataUpload flag is what feeds the logged-in state here.
                UserLab.getInstance().setLoggedIn(rawDataUpload);
            }
            if (respJson.has("mobilePhoneNumber")) {
                mobilePhoneNumber = respJson.getString("mobilePhoneNumber");
                UserLab.getInstance().setPhoneNumber(mobilePhoneNumber);
            } else {
                UserLab.getInstance().setPhoneNumber("");
            }
            if (respJson.has("openId")) {
                openId = respJson.getString("openId");
                UserLab.getInstance().setOpenId(openId);
            } else {
                UserLab.getInstance().setOpenId("");
            }
            // Runs even when keys were missing, so null ids or tokens and a false flag can be
            // saved.
            saveLoginUser(objectId, sessionToken, rawDataUpload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean getRawDataUpload() {
        return rawDataUpload;
    }

    /**
     * AsyncTask.execute must be called on the main thread, so callers of this method must be on it
     * too.
     */
    public static void saveLoginUser(String objectId, String sessionToken, boolean rawDataUpload) {
        new SaveLoginUserTask(objectId, sessionToken, rawDataUpload).execute();
    }
}
