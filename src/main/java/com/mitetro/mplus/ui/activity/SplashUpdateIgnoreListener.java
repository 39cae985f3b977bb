/*
 * Handles the update dialog's result on the splash screen. Every status schedules the delayed jump
 * to the next page, and status 7 first saves the current versionName as ignored.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

class SplashUpdateIgnoreListener implements com.umeng.update.a_2 {

    final SplashActivity activity;

    SplashUpdateIgnoreListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        switch (i) {
            case 5:
                activity.postDelayedJump();
                break;
            case 7:
                saveIgnoreVersion();
                activity.postDelayedJump();
                break;
            default:
                activity.postDelayedJump();
                break;
        }
    }

    private void saveIgnoreVersion() {
        // Writes the two preference keys SplashUpdateCheckListener reads, so the next check with
        // this value skips the dialog. commit() writes synchronously before the jump is posted.
        activity.firstRun = true;

        activity.prefs = activity.getSharedPreferences("version", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("versionIgnore", activity.versionName);
        editor.putBoolean("isIgnore", activity.firstRun);
        editor.commit();
    }
}
