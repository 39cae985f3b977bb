/*
 * Event message reporting one AdapterState value, replaceable after construction through
 * setBtState; toString renders it as BTStateMsg{_btState=...} for logging.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.service.AdapterState;

public class BtStateMsg extends BtMessage {
    private AdapterState btState;

    public BtStateMsg(AdapterState state) {
        setBtState(state);
    }

    public AdapterState getBtState() {
        return this.btState;
    }

    public void setBtState(AdapterState btState) {
        this.btState = btState;
    }

    @Override // java.lang.Object
    public String toString() {
        return "BTStateMsg{_btState=" + this.btState + '}';
    }
}
