/*
 * Thread that formats one log record and appends it through its FileLogger. The record is the
 * timestamp prefix, then the message, tag and level joined by "----", ending in a newline.
 */
package com.mitetro.mplus.storage;

class LogWriteThread extends Thread
{
	final String message;
	final String tag;
	final String level;
	final FileLogger owner;
	
	LogWriteThread(FileLogger owner, String message, String tag, String level)
	{
		this.owner = owner;
		this.message = message;
		this.tag = tag;
		this.level = level;
	}
	
	@Override
	public void run()
	{
		String sb = owner.getTimePrefix() + message + "----" + tag + "----" + level + '\n';
		// Directory and stamp come from the owner's cached values, so every thread passes the same
		// pair to buildLogPath.
		String logFilePath = owner.buildLogPath(owner.getLogDir(), owner.getSessionStamp());
		owner.appendToFile(sb, logFilePath);
	}
}
