package com.mitetro.mplus.protocol;

/**
 * Heartbeat (code 233): <B><233><E>; any payload is ignored.
 */
public class DeviceUpdateMsg extends BaseMsg {
    @Override
    public boolean parse() {
        return true;
    }
}
