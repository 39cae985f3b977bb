/*
 * Event message reporting one ConnectionState value, which can be replaced after construction;
 * toString renders it as BTConnectMsg{status=...} for logging, using the state's own toString.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.service.ConnectionState;

public class BtConnectMsg extends BtMessage {
    private ConnectionState status;

    public BtConnectMsg(ConnectionState status) {
        setStatus(status);
    }

    public ConnectionState getStatus() {
        return this.status;
    }

    public void setStatus(ConnectionState status) {
        this.status = status;
    }

    @Override // java.lang.Object
    public String toString() {
        return "BTConnectMsg{status=" + this.status + '}';
    }
}
