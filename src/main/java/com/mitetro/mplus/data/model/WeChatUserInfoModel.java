/*
 * Parses a user profile response into a nickname, a head image URL and sex, each kept as a string
 * and exposed by a getter.
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatUserInfoModel extends BaseWebModel {
    private String nickname;
    private String headImgUrl;
    private String sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public void parseResponse(String response) {
        try {
            // Fields whose keys are missing keep their previous value, which is null on a fresh
            // model; a parse error is only printed.
            JSONObject json = new JSONObject(response);
            if (json.has("nickname")) {
                nickname = json.getString("nickname");
            }
            if (json.has("headimgurl")) {
                headImgUrl = json.getString("headimgurl");
            }
            // Read with getString, so a numeric value is kept as its decimal text, e.g. 1 becomes
            // "1".
            if (json.has("sex")) {
                sex = json.getString("sex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
