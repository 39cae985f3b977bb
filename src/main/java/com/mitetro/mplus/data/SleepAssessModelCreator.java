/*
 * Rebuilds SleepAssessModel objects from a parcel through its protected Parcel constructor and
 * allocates empty SleepAssessModel arrays; the untyped Creator methods forward to the typed
 * helpers.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SleepAssessModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createAssess(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAssessArray(size);
    }

    public SleepAssessModel createAssess(Parcel source) {
        return new SleepAssessModel(source);
    }

    public SleepAssessModel[] newAssessArray(int size) {
        return new SleepAssessModel[size];
    }
}
