/*
 * Event message carrying a raw byte array and an index; the array is kept by reference, so later
 * changes to it by the sender show through.
 */
package com.mitetro.mplus.bt.event;

public class BtBytesMsg extends BtMessage {
    private byte[] bytes = null;

    private int index = 0;

    public BtBytesMsg(byte[] bytes, int index) {
        setBytes(bytes);
        setIndex(index);
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
