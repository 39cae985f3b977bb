package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One breath event shown by BreathDetailActivity: its start time text, its duration in seconds
 * and its first and last index in the night's breath samples.
 */
public class BreathInfo implements Parcelable {
    public String startTime;
    public int duration;
    public int startIndex;
    public int endIndex;

    public BreathInfo() {
    }

    protected BreathInfo(Parcel in) {
        startTime = in.readString();
        duration = in.readInt();
        startIndex = in.readInt();
        endIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeInt(duration);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
    }

    public static final Creator<BreathInfo> CREATOR = new ReportCreator();
}
