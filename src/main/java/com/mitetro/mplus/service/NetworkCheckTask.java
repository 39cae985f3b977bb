/*
 * Runs on LogUploader's scheduler and starts a log upload only when the connectivity service
 * reports an active network; startLogUploads must have set appContext before it runs.
 */
package com.mitetro.mplus.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkCheckTask implements Runnable {

	@Override
	public void run() {
		ConnectivityManager connectivityManager = (ConnectivityManager) LogUploader.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetInfo != null)
		{
			LogUploader.uploadLogs(LogUploader.appContext);
		}

	}
}
