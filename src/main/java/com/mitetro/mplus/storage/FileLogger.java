/*
 * Writes log lines into a directory on external storage and deletes old files by the timestamp
 * their names start with. Each writeLog call starts a LogWriteThread. That thread builds the line
 * with getTimePrefix and writes it to the path that buildLogPath forms from getLogDir and
 * getSessionStamp. The directory and the stamp are each computed once and cached, so every write
 * from this instance uses the same pair.
 */
package com.mitetro.mplus.storage;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger extends LogFileBase
{
    private static final String LOG_DIR = "ExampleVendor" + File.separator + "logs";
    /**
     * Static switch checked by writeLog; while it is false, lines are dropped without starting a
     * thread.
     */
    private static boolean enabled = true;
	private static FileLogger instance;
	
	/**
	 * Stays null until getLogDir runs while storage is mounted; while unmounted, each later call
	 * checks again.
	 */
	private String logDirPath = null;
	private String sessionStamp = null;
	

    public static synchronized FileLogger getInstance() {
        if (instance == null)
        {
            instance = new FileLogger();
        }
        return instance;
    }

    // Log file names start with a yyyyMMddHHmmss stamp; files older than the given date are deleted.
    public boolean cleanOldLogs(Date d)
    {
    	boolean result = false;
    	if (d != null)
    	{
    		long value = 0;
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
			String threshold = sdf.format(d);
	    	// Both the threshold and the file-name prefixes are 14-digit yyyyMMddHHmmss numbers,
	    	// so comparing them as longs orders them by time.
	    	value = Long.valueOf(threshold);
	    	// No log directory (storage not mounted), a null listing, or a name that is shorter than
	    	// 14 characters or not numeric, throws inside the try. That stops the sweep and leaves the
	    	// remaining files in place.
	    	try
	    	{
	    		File[] allOldLogger = new File(getLogDir()).listFiles();
		    	for (File f : allOldLogger)
		    	{
		    		String tempName = f.getName();
		    		String tempTS = tempName.substring(0, 14);
		    		long temp = Long.valueOf(tempTS);
		    		if (temp < value)
		    		{
		    			f.delete();
		    		}
		    	}
	    	} catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    	// Returns true for any non-null date, even if the sweep stopped early, and false only
	    	// for a null date.
	    	result = true;
    	}
    	return result;
    }
    
    @SuppressLint("SimpleDateFormat")
	public void writeLog(String package_name, String level, String msg)
    {
    	if (enabled)
    	{
    		try
    		{
    			// Each call gets its own thread, so writeLog returns at once, and lines from
    			// separate calls can be appended in any order.
    			new LogWriteThread(this, msg, package_name, level).start();
    		} catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    }

    public synchronized String getLogDir()
    {
    	if (logDirPath == null)
    	{
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
            	logDirPath = null;
            }
            else
            {
            	logDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + LOG_DIR;
            }
    	}
    	return logDirPath;
    }

    
    public synchronized String getSessionStamp()
    {
    	// The first call fixes the stamp for the life of this instance, so later writes reuse it.
    	if (sessionStamp == null)
    	{
			SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
			sessionStamp = ft.format(new Date(System.currentTimeMillis()));
    	}
    	return sessionStamp;
    }
    
	@SuppressLint("SimpleDateFormat")
	final String getTimePrefix()
    {
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		return '[' + ft.format(new Date(System.currentTimeMillis())) + "] ";
    }

}
