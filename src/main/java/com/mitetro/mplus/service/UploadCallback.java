/*
 * Upload callback: onResult receives an HttpErrorResponse, and onComplete signals the end with no
 * argument.
 */
package com.mitetro.mplus.service;

import com.network.http.response.error.HttpErrorResponse;

public interface UploadCallback {
	void onResult(HttpErrorResponse result);
	void onComplete();
}
