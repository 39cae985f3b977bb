/*
 * Event message pairing a text message with a status code; this status code is its own field,
 * separate from the dispatch code kept by BtMessage.
 */
package com.mitetro.mplus.bt.event;

public class BtCodeMsg extends BtMessage {
    private int code;
    private String message;

    public BtCodeMsg(String message, int code) {
        setStatusCode(code);
        setMessage(message);
    }

    public int getStatusCode() {
        return this.code;
    }

    public void setStatusCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
