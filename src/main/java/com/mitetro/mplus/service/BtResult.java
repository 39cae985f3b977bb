package com.mitetro.mplus.service;

/**
 * @brief Returns the bluetooth error
 * 
 */
public enum BtResult {
	/**
	 * eErrorBTSucceed is the success value; every other constant reports a failure.
	 */
	eErrorBTSucceed,
	eErrorBTDeviceNotFound,
	eErrorBTClosed,
	eErrorBTDisconnect,
	eErrorBTConnecting,
	eErrorBTNotBond
}
