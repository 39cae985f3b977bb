/*
 * Receives the message LogUploadTask posts when it ends, whose what is the result code and whose
 * obj is the list of paths. Codes 2 and 6 delete every listed file, both the source logs and the
 * archive; 9 and 11 log connection and zip failures, and any other code logs an unknown failure.
 */
package com.mitetro.mplus.service;

import android.os.Handler;
import android.os.Message;

import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

final class LogUploadHandler extends Handler {
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// upload finished: remove the local log and zip files
			case 2:
			case 6:
				ArrayList<String> list = (ArrayList<String>) msg.obj;
				for (String obj : list) {
					File delFile = new File(obj);
					delFile.delete();
				}
				break;
			case 9:
				LogUtil.logError("SaveLogToServer", "SaveLogToServer failed cant connect!");
				break;
			case 11:
				LogUtil.logError("SaveLogToServer", "SaveLogToServer failed zipFailed!");
				break;
			default:
				LogUtil.logError("SaveLogToServer", "SaveLogToServer failed unknown!");
				break;
		}
	}
}
