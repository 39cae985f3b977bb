/*
 * Schedules and cancels a one-shot broadcast with the action CLOSE_BT through the system
 * AlarmManager. Both methods build the same intent with request code 0, so their pending intents
 * match: scheduling again replaces the earlier alarm, and cancelAlarm removes whichever one is
 * pending.
 */
package com.mitetro.mplus.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟广播
 */
public class AlarmHelper {

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    public static void scheduleAlarm(Context context, int delayMs) {
        final Context appContext = context.getApplicationContext();
        AlarmManager am = getAlarmManager(appContext);
        Intent intent = new Intent("CLOSE_BT");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
        // RTC uses wall-clock time and does not wake the device, so the broadcast can arrive later
        // than delayMs while the device sleeps.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + delayMs, pendingIntent);
        LogUtil.logDebug("AlarmManagerUtil", "alarm set");
    }

    public static void scheduleDefaultAlarm(Context context) {
        //半个小时后关闭蓝牙
        final Context appContext = context.getApplicationContext();
        // 30 × 60 × 1000 = 1,800,000 ms.
        scheduleAlarm(appContext, 30 * 60 * 1000);
    }

    public static void cancelAlarm(Context context) {
        final Context appContext = context.getApplicationContext();
        AlarmManager am = getAlarmManager(appContext);
        Intent intent = new Intent("CLOSE_BT");
        PendingIntent sender = PendingIntent.getBroadcast(appContext, 0, intent, 0);
        LogUtil.logDebug("AlarmManagerUtil", "alarm cancel");
        am.cancel(sender);
    }

}
