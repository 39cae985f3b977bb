/*
 * Carries one item's row count, column count, title, and selected and enabled flags, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor and writeToParcel
 * must list the five fields in the same order. CREATOR gives the framework an ItemRecordCreator
 * that calls that constructor.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemRecord implements Parcelable {

    private int rowCount;
    private int colCount;
    private String title;
    private boolean selected;
    private boolean enabled = false;

    public ItemRecord() {
    }

    /**
     * Reads two ints, a string, then two bytes, the same sequence writeToParcel writes. Any
     * nonzero byte decodes as true. Reordering either side shifts every later field.
     */
    protected ItemRecord(Parcel in) {
        rowCount = in.readInt();
        colCount = in.readInt();
        title = in.readString();
        selected = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    public static final Creator<ItemRecord> CREATOR = new ItemRecordCreator();

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowCount);
        dest.writeInt(colCount);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
