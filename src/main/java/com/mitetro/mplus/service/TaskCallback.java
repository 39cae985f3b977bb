/*
 * Callback whose single method, onFinished, signals completion without passing any result.
 */
package com.mitetro.mplus.service;

public interface TaskCallback {
	void onFinished();
}
