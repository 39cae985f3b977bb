package com.mitetro.mplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for DayHistoryBean, in the pattern of ItemRecordCreator.
 */
final class DayHistoryBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new DayHistoryBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new DayHistoryBean[size];
    }
}
