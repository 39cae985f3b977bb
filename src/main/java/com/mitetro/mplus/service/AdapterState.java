package com.mitetro.mplus.service;

/**
 * @brief Bluetooth adapter state
 * 
 */
public enum AdapterState {
	/**
	 * StateReceiver posts each value with event 1009 as the adapter changes state.
	 */
	eOpened,
	eOpening,
	eClosed,
	eClosing
}
