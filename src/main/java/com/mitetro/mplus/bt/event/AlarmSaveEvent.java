package com.mitetro.mplus.bt.event;

/**
 * Reply to an alarm setting (code 225); result 0 means saved.
 */
public class AlarmSaveEvent extends BtMessage {
    private int result;

    public AlarmSaveEvent(int result, String message, int dateType) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }
}
