/*
 * Message with no payload of its own; only the inherited code and listeners matter.
 */
package com.mitetro.mplus.bt.event;

public class BtEmptyMsg extends BtMessage {
}
