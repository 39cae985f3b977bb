/*
 * Rebuilds BreathInfo objects from a parcel through BreathInfo's Parcel constructor and allocates
 * empty BreathInfo arrays of the given size; the untyped Creator methods forward to the typed
 * helpers.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createReport(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newReportArray(size);
    }

    public BreathInfo createReport(Parcel source) {
        return new BreathInfo(source);
    }

    public BreathInfo[] newReportArray(int size) {
        return new BreathInfo[size];
    }
}
