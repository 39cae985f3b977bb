/*
 * Snapshot of a FileInfoMsg taken in the constructor: its type becomes state, alongside its msg
 * text and its size as a float. The values are copied, so later changes to the FileInfoMsg are not
 * seen here.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.protocol.FileInfoMsg;

public class BtUpdateStateMsg extends BtMessage {
    private String msg;
    private float size;
    private int state;

    public int getState() {
        return this.state;
    }

    public String getMsg() {
        return this.msg;
    }

    public BtUpdateStateMsg(FileInfoMsg fileInfoMsg) {
        this.state = fileInfoMsg.getType();
        this.msg = fileInfoMsg.getMsg();
        this.size = fileInfoMsg.getSize();
    }

    @Override // java.lang.Object
    public String toString() {
        return "BtUpdateState{mState=" + this.state + ", mMsg='" + this.msg + "', mSize=" + this.size + "}";
    }
}
