/*
 * Callback for queued events; returning true stops delivery to the remaining listeners.
 */
package com.mitetro.mplus.bt.event;

public interface EventHandler {
    boolean onEvent(BtMessage btMessage);
}
