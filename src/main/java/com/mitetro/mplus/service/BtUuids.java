/*
 * Holds the service UUID that BtConnectThread passes to createRfcommSocketToServiceRecord when it
 * opens its socket.
 */
package com.mitetro.mplus.service;

import java.util.UUID;

public class BtUuids {
	public static final UUID SPP_UUID = UUID
	      .fromString("55A5117C-82D7-4D9E-F850-EE2789805685");
}
