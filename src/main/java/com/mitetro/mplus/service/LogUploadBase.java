/*
 * Holds the inputs of a log upload job: the log file paths to archive, the archive name and the
 * directory it is written into. Subclasses join directory and name by plain concatenation, so the
 * directory must end with a separator.
 */
package com.mitetro.mplus.service;

abstract class LogUploadBase implements Runnable {
	private String[] files;
	private String zipName;
	private String zipDir;

	
	public LogUploadBase(String[] files, String zipName, String zipDir) {
		setFiles(files);
		setZipName(zipName);
		setZipDir(zipDir);
	}

	public String[] getFiles() {
		return files;
	}

	public void setFiles(String[] files) {
		this.files = files;
	}

	public String getZipName() {
		return zipName;
	}

	public void setZipName(String zipName) {
		this.zipName = zipName;
	}

	public String getZipDir() {
		return zipDir;
	}

	public void setZipDir(String zipDir) {
		this.zipDir = zipDir;
	}
	

}
