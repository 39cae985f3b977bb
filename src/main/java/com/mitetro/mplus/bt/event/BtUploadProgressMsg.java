/*
 * Snapshot of a ProgressMsg: the constructor copies its progress and size, so later changes to the
 * source are not seen, and toString prints both as BtUploadPackageProgress{...} for logging.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.protocol.ProgressMsg;

public class BtUploadProgressMsg extends BtMessage {
    private int progress;
    private float size;

    public int getProgress() {
        return this.progress;
    }

    public BtUploadProgressMsg(ProgressMsg progressMsg) {
        this.progress = progressMsg.getProgress();
        this.size = progressMsg.getSize();
    }

    @Override // java.lang.Object
    public String toString() {
        return "BtUploadPackageProgress{mProgress=" + this.progress + ", mSize=" + this.size + "}";
    }
}
