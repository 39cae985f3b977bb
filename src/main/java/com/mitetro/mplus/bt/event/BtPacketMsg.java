/*
 * Event message describing one protocol packet: a command number, a sequence number, a payload
 * byte array with its own length, and name, tag, count and acknowledgement fields. The constructor
 * routes each argument through its setter, and every field stays changeable afterwards.
 */
package com.mitetro.mplus.bt.event;

public class BtPacketMsg extends BtMessage {
    private boolean ack;
    private int cmd;
    private int count;
    private byte[] data = null;
    private String name;
    private int seq;
    private String tag;

    /**
     * length is kept apart from the data array and is not compared with data.length, so the two
     * can differ.
     */
    private int length = 0;

    public BtPacketMsg(int cmd, int seq, byte[] data, int length, String name, String tag, int count, boolean ack) {
        setCmd(cmd);
        setSeq(seq);
        setData(data);
        setLength(length);
        setName(name);
        setTag(tag);
        setCount(count);
        setAck(ack);
    }

    public int getCmd() {
        return this.cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * The array is stored by reference; changes the sender makes after posting are seen by
     * handlers.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }
}
