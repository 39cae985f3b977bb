/*
 * Ties the alarm to the screen. When the screen turns on, the alarm is cancelled; when it turns
 * off, the alarm is cancelled and the default alarm is scheduled again. Other actions are ignored.
 */
package com.mitetro.mplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.util.AlarmHelper;
import com.mitetro.mplus.util.LogUtil;

public class ScreenActionReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(Intent.ACTION_SCREEN_ON.equals(action))
        {
            LogUtil.logInfo("ScreenActionReceiver", "screen is on...");
            AlarmHelper.cancelAlarm(context);
        }
        else if(Intent.ACTION_SCREEN_OFF.equals(action))
        {
            LogUtil.logInfo("ScreenActionReceiver", "screen is off...");
            AlarmHelper.cancelAlarm(context);
            AlarmHelper.scheduleDefaultAlarm(context);
        }
    }

}
