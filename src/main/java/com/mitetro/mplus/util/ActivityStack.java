/*
 * Keeps a process-wide list of live activities in one eagerly created instance, so screens can
 * register and unregister themselves and the app can be closed in one call. logout stores a logout
 * time, finishes every listed activity, closes the database helper and then ends the process.
 */
package com.mitetro.mplus.util;

import android.app.Activity;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.storage.DatabaseHelper;
import com.mitetro.mplus.storage.LogRecorder;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();

    private List<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void logout() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The stored logout time is set seven days before now rather than the current moment.
        cal.add(Calendar.DATE, -7);
        date = cal.getTime();
        LogRecorder.getInstance().saveLogoutTime(date);

        finishAll();
        DatabaseHelper.getInstance(MPlusApplication.getInstance()).close();
        System.exit(0);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
