/*
 * Callback that HeartBeatThread invokes once, on its own thread, after a timeout.
 */
package com.mitetro.mplus.util;

public interface TimeoutListener {
    void onTimeout();
}
