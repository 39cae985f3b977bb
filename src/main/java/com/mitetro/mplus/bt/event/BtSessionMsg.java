/*
 * Event message pairing a list of EnvPoint segments with a user id and a sleep id; the ids can be
 * replaced later through setters.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.event.message.EnvPoint;

import java.util.ArrayList;

public class BtSessionMsg extends BtMessage {
    private ArrayList<EnvPoint> segments;
    private String sleepId;
    private String userId;

    public ArrayList<EnvPoint> getSegments() {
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

    public BtSessionMsg(ArrayList<EnvPoint> arrayList, String userId, String sleepId) {
        // The empty list made here is overwritten on the next line, so segments ends up as the
        // caller's list, null included.
        this.segments = new ArrayList<>();
        this.segments = arrayList;
        setUserId(userId);
        setSleepId(sleepId);
    }
}
