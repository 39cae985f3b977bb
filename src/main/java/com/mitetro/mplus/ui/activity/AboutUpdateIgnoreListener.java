/*
 * Handles the update dialog's result on the About screen. Status 5 or 7 saves activity.deviceName
 * as ignored and hides the action button, and any other status does nothing.
 */
package com.mitetro.mplus.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

class AboutUpdateIgnoreListener implements com.umeng.update.a_2 {

    final AboutActivity activity;

    AboutUpdateIgnoreListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        switch (i) {
            case 5:
                ignoreUpdate();
                break;
            case 7:
                ignoreUpdate();
                break;
        }
    }

    private void ignoreUpdate() {
        // The flag is set on the activity before saving, so in-memory state matches the "isIgnore"
        // preference written below. commit() writes synchronously.
        activity.autoUpdate = true;

        activity.preferences = activity.getSharedPreferences("version", 0);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("versionIgnore", activity.deviceName);
        editor.putBoolean("isIgnore", activity.autoUpdate);
        editor.commit();

        activity.actionButton.setVisibility(View.INVISIBLE);
    }
}
