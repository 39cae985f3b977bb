/*
 * Event message carrying an array of BtSamplePoint entries together with a name, a flag and a
 * count, each set through its setter in the constructor. The count is passed separately from the
 * array and is not checked, so it need not equal packets.length.
 */
package com.mitetro.mplus.bt.event;

public class BtPackageMsg extends BtMessage {
    private int count;
    private boolean flag;
    private String name;
    private BtSamplePoint[] packets;

    public BtPackageMsg(String name, boolean flag, BtSamplePoint[] packets, int count) {
        setName(name);
        setFlag(flag);
        setPackets(packets);
        setCount(count);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public BtSamplePoint[] getPackets() {
        return this.packets;
    }

    public void setPackets(BtSamplePoint[] packets) {
        this.packets = packets;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
