package com.mitetro.mplus.storage;

import java.util.Date;

/**
 * What LogUtil and ActivityStack call: each line goes to FileLogger, and old log files are
 * swept at logout.
 */
public class LogRecorder {
    private static LogRecorder instance;

    public static synchronized LogRecorder getInstance() {
        if (instance == null) {
            instance = new LogRecorder();
        }
        return instance;
    }

    public void record(String tag, String msg, String level) {
        FileLogger.getInstance().writeLog(tag, level, msg);
    }

    // deletes the log files older than the given date
    public void saveLogoutTime(Date date) {
        FileLogger.getInstance().cleanOldLogs(date);
    }
}
