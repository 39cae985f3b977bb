/*
 * Reacts to the update-check callback on the About screen. On status 0 it reads the saved ignore
 * flag and ignored value from the "version" preferences, then shows the activity's action button
 * unless that exact value was marked ignored.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Context;
import android.view.View;

class AboutUpdateCheckListener implements com.umeng.update.l {

    final AboutActivity activity;

    AboutUpdateCheckListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, com.umeng.update.p updateInfo) {
        activity.updateManager = updateInfo;
        switch (i) {
            case 0:
                activity.preferences = activity.getSharedPreferences("version",
                        Context.MODE_PRIVATE);
                activity.autoUpdate = activity.preferences.getBoolean("isIgnore", false);
                activity.deviceName = activity.preferences.getString("versionIgnore", "");

                // The button is shown when the stored value differs from updateInfo.c_3 or the
                // ignore flag is false, so only a match with the flag set keeps it hidden.
                // deviceName then takes c_3, which an ignore action can save.
                if (!activity.deviceName.equals(updateInfo.c_3)
                        || !activity.autoUpdate) {
                    activity.deviceName = updateInfo.c_3;
                    activity.actionButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
