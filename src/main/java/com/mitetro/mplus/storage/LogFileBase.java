package com.mitetro.mplus.storage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log files are <logDir>/<yyyyMMddHHmmss session stamp>.txt: FileLogger.cleanOldLogs reads the
 * stamp back from the first 14 characters, and LogUploader uploads the *txt files.
 */
public abstract class LogFileBase {

    /**
     * The log file's path, or null when there is no log directory (storage not mounted).
     */
    String buildLogPath(String logDir, String sessionStamp) {
        if (logDir == null) {
            return null;
        }
        new File(logDir).mkdirs();
        return logDir + File.separator + sessionStamp + ".txt";
    }

    synchronized void appendToFile(String text, String path) {
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
