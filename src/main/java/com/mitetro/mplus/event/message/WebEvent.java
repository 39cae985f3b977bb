/*
 * Abstract base of the web message types here; it adds nothing to BtMessage.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.bt.event.BtMessage;

public abstract class WebEvent extends BtMessage {
}
