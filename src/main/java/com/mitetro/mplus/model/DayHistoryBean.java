/*
 * Holds one day's sleep summary and passes it between Android components as a Parcelable. It
 * covers timing, minutes and ratios per stage, score, heart rate, counts of wakes, cycles, turns
 * and body moves, and a raw byte payload. Fields are filled one by one through setters. The
 * protected Parcel constructor rebuilds an instance by reading values in exactly the order
 * writeToParcel writes them, so the two methods must change together. The total sleep time is
 * stored as minutes and read back only as whole hours and leftover minutes.
 */
package com.mitetro.mplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DayHistoryBean implements Parcelable {
    private long date;

    private int startTime;
    private int stopTime;
    private String sleepId;
    private int heartRate;
    private int sleepMinutes;
    private int deepMinutes;
    private int lightMinutes;
    private int remMinutes;
    private int awakeMinutes;
    private int sleepScore;
    private float deepRatio;
    private float lightRatio;
    private float awakeRatio;
    private int wakeCount;
    private int sleepCycles;
    private int turnCount;
    private int bodyMoves;
    /**
     * Starts as an empty array rather than null, so a bean whose payload was never set parcels a
     * zero-length array; after setExtraData(null) the parcel carries null instead, and
     * createByteArray hands back null.
     */
    private byte[] extraData = new byte[0];

    /**
     * New beans are enabled unless setEnabled(false) is called; the flag travels through the
     * parcel as one byte.
     */
    private boolean enabled = true;

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public void setDeepMinutes(int clearDeepMinutes) {
        this.deepMinutes = clearDeepMinutes;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(int lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public int getRemMinutes() {
        return remMinutes;
    }

    public void setRemMinutes(int remMinutes) {
        this.remMinutes = remMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    public void setAwakeMinutes(int awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
    }

    public int getSleepCycles() {
        return sleepCycles;
    }

    public void setSleepCycles(int sleepCycles) {
        this.sleepCycles = sleepCycles;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }

    public int getBodyMoves() {
        return bodyMoves;
    }

    public void setBodyMoves(int respirationRhythm) {
        this.bodyMoves = respirationRhythm;
    }

    public DayHistoryBean() {
    }

    /**
     * Parcel keeps no field names, so each read must match the write at the same position and with
     * the same type; swapping two int reads would silently exchange their values instead of
     * failing.
     */
    protected DayHistoryBean(Parcel in) {
        sleepMinutes = in.readInt();
        sleepScore = in.readInt();
        startTime = in.readInt();
        stopTime = in.readInt();
        date = in.readLong();
        sleepId = in.readString();
        heartRate = in.readInt();
        deepRatio = in.readFloat();
        lightRatio = in.readFloat();
        awakeRatio = in.readFloat();
        wakeCount = in.readInt();
        deepMinutes = in.readInt();
        lightMinutes = in.readInt();
        remMinutes = in.readInt();
        awakeMinutes = in.readInt();
        sleepCycles = in.readInt();
        turnCount = in.readInt();
        bodyMoves = in.readInt();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes for
        // enabled.
        enabled = in.readByte() != 0;
        // Read last because extraData is written last; an array written as null comes back null
        // here and replaces the empty-array default.
        extraData = in.createByteArray();
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    public void setLightRatio(float lightRatio) {
        this.lightRatio = lightRatio;
    }

    public void setAwakeRatio(float awakeRatio) {
        this.awakeRatio = awakeRatio;
    }

    public float getDeepRatio() {
        return deepRatio;
    }

    public void setDeepRatio(float clearDeepRatio) {
        this.deepRatio = clearDeepRatio;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }


    public String getSleepId() {
        return sleepId;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }


    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Takes the total sleep time in minutes, which getSleepHours and getSleepMinutes split.
     */
    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    /**
     * Whole hours of the stored total, by integer division; for 455 minutes this gives 7.
     */
    public int getSleepHours() {
        return sleepMinutes / 60;
    }

    /**
     * Minutes left over after the whole hours; for 455 it gives 35, so the two getters together
     * read 7 h 35 min.
     */
    public int getSleepMinutes() {
        return sleepMinutes % 60;
    }

    /**
     * Meant for logs, it shows only the total minutes, start and stop times and sleep id, not the
     * stage data.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" sleepTimeCnt:").append(sleepMinutes)
                .append(" startTime:").append(startTime)
                .append(" stopTime:").append(stopTime)
                .append(" sleepID:").append(sleepId);
        return sb.toString();
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back; a new field must
     * go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sleepMinutes);
        dest.writeInt(sleepScore);
        dest.writeInt(startTime);
        dest.writeInt(stopTime);
        dest.writeLong(date);
        dest.writeString(sleepId);
        dest.writeInt(heartRate);
        dest.writeFloat(deepRatio);
        dest.writeFloat(lightRatio);
        dest.writeFloat(awakeRatio);
        dest.writeInt(wakeCount);
        dest.writeInt(deepMinutes);
        dest.writeInt(lightMinutes);
        dest.writeInt(remMinutes);
        dest.writeInt(awakeMinutes);
        dest.writeInt(sleepCycles);
        dest.writeInt(turnCount);
        dest.writeInt(bodyMoves);
        // The boolean goes as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByteArray(extraData);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild DayHistoryBean instances from
     * a parcel.
     */
    public static final Creator<DayHistoryBean> CREATOR = new DayHistoryBeanCreator();
}
