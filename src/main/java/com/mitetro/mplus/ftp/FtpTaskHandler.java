/*
 * Receives FtpTask results on the Looper thread the handler was created on and acts on the
 * FileInfo carried in obj. Codes meaning the local file is complete record its path; if the file
 * passes isFileValid, it is parsed. Every other code raises event 1024 for the same sleep id.
 */
package com.mitetro.mplus.ftp;

import android.os.Handler;
import android.os.Message;

import com.mitetro.mplus.bt.event.BtPackageMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.event.message.FileInfo;
import com.mitetro.mplus.service.SleepDataManager;

class FtpTaskHandler extends Handler {
    final FtpTaskManager taskManager;

    FtpTaskHandler(FtpTaskManager manager){
        taskManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileInfo fileInfo = (FileInfo) msg.obj;
        switch (msg.what){
            // LOCALBIGGERTHANREMOTE counts as success, because download returns it when the
            // existing local file is at least as long as the remote one, equal size included.
            case FtpTransfer.LOCALBIGGERTHANREMOTE:
            case FtpTransfer.DOWNLOADCONTINUE:
            case FtpTransfer.DOWNLOADNEW:
                // The path is saved before the validity check and independently of it, so it is
                // recorded even when isFileValid returns false.
                SleepDataManager.getInstance().saveSleepPath(fileInfo.getSleepId(),
                        SleepDataManager.getInstance().getRetDir(fileInfo.getSleepId()) + "/breath.dat",
                        fileInfo.getMd5sum());
                if(SleepDataManager.getInstance().isFileValid(fileInfo.getSleepId(), SleepDataManager.getInstance().getRetDir(fileInfo.getSleepId()) + "/breath.dat", fileInfo.getMd5sum())){
                    SleepDataManager.getInstance().parseBreathFile(fileInfo.getSleepId(),
                            SleepDataManager.getInstance().getRetDir(fileInfo.getSleepId()) + "/breath.dat",
                            fileInfo.getMd5sum());
                }
                break;
            default: {
                EventCentre.getInstance().attachEvent(1024,
                        new BtPackageMsg(fileInfo.getSleepId(), false, null, 0));
                break;
            }
        }
    }
}
