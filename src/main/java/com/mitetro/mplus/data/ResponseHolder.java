/*
 * Gathers the JSON results of several requests (user, device, extra and sleep) under a tag fixed
 * at construction, plus two ready flags set by separate mark calls. Callers fill the holder piece
 * by piece and ask isComplete whether it is ready to use. Once marked, neither flag is ever
 * cleared.
 */
package com.mitetro.mplus.data;

import org.json.JSONObject;

/**
 * 数据依赖处理helper
 * <p> Project mplus
 */

public class ResponseHolder {

    private JSONObject sleepJson;
    private JSONObject userJson;
    private JSONObject deviceJson;
    private JSONObject extraJson;
    private boolean userReady = false;
    private boolean deviceReady = false;
    private String tag;

    public ResponseHolder(String idType) {
        this.tag = idType;
    }


    /**
     * Needs user, device and extra set non-null and both mark methods called. sleepJson is not
     * checked, so the holder can be complete without it.
     */
    public boolean isComplete() {
        return userJson != null && deviceJson != null && extraJson != null && userReady && deviceReady;
    }

    public void markUserReady() {
        userReady = true;
    }

    public JSONObject getSleepJson() {
        return sleepJson;
    }

    public void setSleepJson(JSONObject sleepJson) {
        this.sleepJson = sleepJson;
    }

    public JSONObject getUserJson() {
        return userJson;
    }

    public void setUserJson(JSONObject userJson) {
        this.userJson = userJson;
    }

    public JSONObject getDeviceJson() {
        return deviceJson;
    }

    public void setDeviceJson(JSONObject deviceJson) {
        this.deviceJson = deviceJson;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void markDeviceReady() {
        deviceReady = true;
    }
}
