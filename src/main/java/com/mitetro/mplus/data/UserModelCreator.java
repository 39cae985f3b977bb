package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for UserModel, in the pattern of ItemRecordCreator.
 */
final class UserModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new UserModel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new UserModel[size];
    }
}
