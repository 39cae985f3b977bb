/*
 * Static lookups: the app's version name from the package manager via the application context, and
 * the device's OS release and model from Build.
 */
package com.mitetro.mplus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mitetro.mplus.MPlusApplication;

public class AppInfo {

    public static String getAppVersion() {
        Context context = MPlusApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty when the app's own package is not found.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getHardwareModel() {
        return Build.MODEL;
    }
}
