/*
 * Decides on the splash screen whether to show the update dialog. Status 0 shows it unless
 * updateInfo.c_3 matches the saved ignored value with the flag set. Any other status, or a
 * matching ignore, goes on to the next page after a delay.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;

class SplashUpdateCheckListener implements com.umeng.update.l {

    final SplashActivity activity;

    SplashUpdateCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, com.umeng.update.p updateInfo) {
        // Nothing happens once the splash is finishing, so a late callback neither shows a dialog
        // nor schedules a jump.
        if (!activity.isFinishing()) {
            switch (statusCode) {
                case 0:
                    activity.prefs = activity.getSharedPreferences("version", Context.MODE_PRIVATE);
                    activity.firstRun = activity.prefs.getBoolean("isIgnore", false);
                    activity.versionName = activity.prefs.getString("versionIgnore", "");

                    if (activity.versionName.equals(updateInfo.c_3)
                            && activity.firstRun) {
                        activity.postDelayedJump();
                    } else {
                        // versionName is set before the dialog so SplashUpdateIgnoreListener saves
                        // this value on status 7.
                        activity.versionName = updateInfo.c_3;
                        com.umeng.update.c_2.a(activity, updateInfo);
                    }
                    break;

                default:
                    activity.postDelayedJump();
                    break;
            }
        }
    }
}
