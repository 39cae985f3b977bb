package com.mitetro.mplus.service;

/**
 * @brief Bluetooth connection state
 * 
 */
public enum ConnectionState {
	eConnected,
	eConnecting,
	eDisconnected,
	eDisconnecting,
	/**
	 * Posted with event 1001 when the target device's bond is removed.
	 */
	eBoundError,
}
