/*
 * Runs one FTP download off the calling thread. It opens a fresh FtpTransfer, connects, and
 * downloads remotePath to localPath. It then reports the outcome code to the manager's handler as
 * a Message whose what is the code and whose obj is the task's FileInfo. Every way out of run,
 * including a thrown exception, posts such a message.
 */
package com.mitetro.mplus.ftp;

import android.os.Message;

import com.mitetro.mplus.event.message.FileInfo;

import java.io.IOException;

class FtpTask extends BaseFtpTask {
    final String host, user, password, remotePath, localPath;
    final FtpTaskManager taskManager;

    FtpTask(FtpTaskManager manager,
            FileInfo fileInfo,
            String host,
            String user,
            String password,
            String remotePath,
            String localPath) {
        super(manager, fileInfo);

        taskManager = manager;
        this.host = host;
        this.user = user;
        this.password = password;
        this.remotePath = remotePath;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        FtpTransfer ftp = new FtpTransfer();
        try{
            int result = FtpTransfer.ERROR;
            if(ftp.connect2(host, user, password)){
                result = ftp.download(remotePath, localPath);
            }else{
                // A failed connect or login is reported as CANTCONNECT; connect2 has already
                // disconnected in that case.
                result = FtpTransfer.CANTCONNECT;
            }

            Message message = new Message();
            message.what = result;
            message.obj = getTask();
            taskManager.handler.sendMessage(message);
        }catch (IOException e){
            e.printStackTrace();
            Message message = new Message();
            message.what = FtpTransfer.ERROR;
            message.obj = getTask();
            taskManager.handler.sendMessage(message);
        }catch (Throwable t){
            Message message = new Message();
            message.what = FtpTransfer.ERROR;
            message.obj = getTask();
            taskManager.handler.sendMessage(message);
            // The caught Throwable is rethrown after ERROR is reported. This compiles because the
            // only checked exception the try block can throw, IOException, is handled above.
            throw t;
        }
    }
}
