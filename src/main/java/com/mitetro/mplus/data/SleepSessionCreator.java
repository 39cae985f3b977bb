package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for SleepSession, in the pattern of ItemRecordCreator.
 */
final class SleepSessionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SleepSession(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SleepSession[size];
    }
}
