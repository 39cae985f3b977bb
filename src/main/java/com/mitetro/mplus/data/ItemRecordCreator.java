/*
 * Rebuilds ItemRecord objects from a parcel through ItemRecord's protected Parcel constructor and
 * allocates empty ItemRecord arrays; the untyped Creator methods forward to the typed helpers.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemRecordCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public ItemRecord createItem(Parcel source) {
        return new ItemRecord(source);
    }

    public ItemRecord[] newItemArray(int size) {
        return new ItemRecord[size];
    }
}
