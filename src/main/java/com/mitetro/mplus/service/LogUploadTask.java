/*
 * Background job that zips the collected log files into one archive, connects to an FTP server and
 * uploads the archive under Logs/<user id>/<archive name>. It records a result code at each step:
 * 11 when zipping throws, 9 when the FTP connection fails, otherwise the code returned by the
 * upload. The finally block always posts that code to LogUploader's result handler along with the
 * source paths and the archive path, and the handler decides whether those files are deleted.
 */
package com.mitetro.mplus.service;

import android.os.Message;
import android.util.Log;

import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.ftp.FtpTransfer;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.tools.ZipUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LogUploadTask extends LogUploadBase {

	LogUploadTask(String[] files, String zipName, String zipPath) {
		super(files, zipName, zipPath);
	}

	@Override
	public void run() {
		int res;
		try {
			ZipUtils.zipFiles(getFiles(), getZipDir() + getZipName());
			res = 10;
		} catch (Exception e) {
			LogUtil.logError("SaveLogToServer", Log.getStackTraceString(e));
			res = 11;
		}
		FtpTransfer ftpHelper = new FtpTransfer();
		
		try {
			if (res == 11) {
				// The archive was not created, so there is nothing to upload; code 11 is reported.
			} else if (!ftpHelper.connect2(System.getProperty("mplus.ftp.host", "logs.example"), System.getProperty("mplus.ftp.user", "<FTP_USER>"), System.getProperty("mplus.ftp.password", "<FTP_PASSWORD>"))) {
				res = 9;
			} else {
				Class<?> spClazz = Class.forName("android.os.SystemProperties");
				Method method = spClazz.getMethod("get", new Class[] { String.class,String.class });
				Object valueObj = method.invoke(spClazz, new Object[] { "ro.serialno", "unknown" });
				// A null user id throws, and the catch below turns that into code 10 before the
				// result is posted.
				if (UserLab.getInstance().getUserId() == null) {
					throw new Exception("actor id cannot be null");
				}
				String remotePath = "Logs/" + UserLab.getInstance().getUserId() + "/" + getZipName();
				LogUtil.logDebug("SaveLogToServer", "remotePath:" + remotePath);
				res = ftpHelper.upload(getZipDir() + getZipName(), remotePath);
			}

		} catch (Exception e) {
			LogUtil.logError("SaveLogToServer", Log.getStackTraceString(e));
			res = 10;
		} finally {
			Message msg = new Message();
			List<String> delFiles = new ArrayList<String>();
			Collections.addAll(delFiles, getFiles());
			delFiles.add(getZipDir() + getZipName());
			msg.obj = delFiles;
			msg.what = res;
			LogUploader.resultHandler.sendMessage(msg);
		}

	}
}
