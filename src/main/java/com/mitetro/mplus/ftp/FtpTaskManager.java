/*
 * Lazily created singleton that starts each FTP download on a new thread and owns the handler
 * those threads report to.
 */
package com.mitetro.mplus.ftp;

import android.os.Handler;

import com.mitetro.mplus.event.message.FileInfo;

public class FtpTaskManager {
    private static FtpTaskManager instance = null;
    public static FtpTaskManager getInstance(){
        if (instance == null)
            instance = new FtpTaskManager();
        return instance;
    }

    /**
     * Handler() binds to the Looper of the thread that makes the first getInstance call, so that
     * thread must have a Looper, and results are handled there.
     */
    Handler handler = new FtpTaskHandler(this);

    private FtpTaskManager(){}

    public void startTask(String host, String user, String password, String localDir,
                          String remoteFile, FileInfo fileInfo){
        // localDir becomes the task's local path, which download opens as the file itself;
        // remoteFile becomes the remote path.
        new Thread(new FtpTask(this, fileInfo, host, user, password,
        remoteFile, localDir)).start();
    }
}
