package com.mitetro.mplus.service;

import com.b.a.b.a.e;

/**
 * onResult takes one result object; onComplete takes no arguments.
 */
public interface UploadCallback {
	void onResult(e result);
	void onComplete();
}
