package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.protocol.EnvSample;

import java.util.ArrayList;

public class BtSessionMsg extends BtMessage {
    private ArrayList<EnvSample> segments;
    private String sleepId;
    private String userId;

    public ArrayList<EnvSample> getSegments() {
        return this.segments;
    }

    public String getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The empty list created first is replaced at once by the caller's list, so a null argument
     * leaves segments null.
     */
    public BtSessionMsg(ArrayList<EnvSample> arrayList, String userId, String sleepId) {
        this.segments = new ArrayList<>();
        this.segments = arrayList;
        setUserId(userId);
        setSleepId(sleepId);
    }
}
