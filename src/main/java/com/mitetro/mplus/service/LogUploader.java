/*
 * Schedules and starts log uploads. startLogUploads keeps the context in a static field, drops any
 * pending check and posts NetworkCheckTask with no delay; that task reads the context back and
 * calls uploadLogs only when a network is active. uploadLogs gathers the .txt logs from a logs
 * folder on external storage, deletes leftover .zip archives and starts a LogUploadTask thread
 * with a timestamped archive name, and the task reports back through resultHandler.
 */
package com.mitetro.mplus.service;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogUploader {

	static Context appContext;
	private static Handler scheduler = new Handler();
	private static Runnable uploadTask = new NetworkCheckTask();
	static Handler resultHandler = new LogUploadHandler();

	public void startLogUploads(Context context) {
		appContext = context;
		scheduler.removeCallbacks(uploadTask);
		scheduleUpload();
	}

	private static void scheduleUpload() {
		scheduler.postDelayed(uploadTask, 0);
	}
	 
	public synchronized static void uploadLogs(Context context) {
		// log directory
		LogUtil.logInfo("SaveLogToServer", "begin save logs to server");
		String path = Environment
		        .getExternalStorageDirectory().getPath()
		        + File.separator
		        + "ExampleVendor"
		        + File.separator
		        + "logs" + File.separator;
		File file = new File(path);
		// A mkdirs failure is only logged; list() then returns null for the missing folder and no
		// upload starts.
		if (!file.exists()) {
			if (!file.mkdirs()) {
				LogUtil.logDebug("SaveLogToServer", "path mkdirs failed");
			}
		}
		
		String[] logFiles = file.list();
		if (logFiles != null) {
			List<String> fileList = new ArrayList<String>();
			
			for (String string : logFiles) {
				if (string.endsWith("txt")) {
					fileList.add(path + string);
				} else if (string.endsWith("zip")){
					boolean result=new File(path + string).delete();
					LogUtil.logDebug("SaveLogToServer", string + "delete:"+result);
				}
			}
			
			String[] files = fileList.toArray(new String[fileList.size()]);
			
			// The name is Logzip, a 14-digit yyyyMMddHHmmss timestamp and .zip, so uploads started
			// in different seconds get distinct archive names.
			String zipFileName = "Logzip" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".zip";
			new Thread(new LogUploadTask(files, zipFileName, path)).start();
		}
	}
	
	
	
	
	
}
