/*
 * Base for FTP jobs that run on their own thread: it holds the FileInfo a job is about and the
 * FtpTaskManager whose handler receives the job's result.
 */
package com.mitetro.mplus.ftp;

import com.mitetro.mplus.event.message.FileInfo;

abstract class BaseFtpTask  implements Runnable {
    private FileInfo task;
    final FtpTaskManager manager;

    public BaseFtpTask(FtpTaskManager manager, FileInfo task){
        this.manager = manager;
        this.setTask(task);
    }

    public FileInfo getTask() {
        return task;
    }

    public void setTask(FileInfo task){
        this.task = task;
    }

}
