package com.mitetro.mplus.storage;

/**
 * Writes a single log line on its own thread.
 */
class LogWriteThread extends Thread
{
	final String tag;
	final String detail;
	final String extra;
	final FileLogger owner;
	
	LogWriteThread(FileLogger owner_, String tag_, String d, String extra)
	{
		owner = owner_;
		tag = tag_;
		detail = d;
		this.extra = extra;
	}
	
	@Override
	public void run()
	{
		// The joined order is msg----package_name----level, as writeLog passes them.
		String sb = owner.getTimePrefix() + tag + "----" + detail + "----" + extra + '\n';
		String logFilePath = owner.buildLogPath(owner.getLogDir(), owner.getSessionStamp());
		owner.appendToFile(sb, logFilePath);
	}
}
