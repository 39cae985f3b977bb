/*
 * Click handler for AboutActivity that, on every click, passes the activity and its updateManager
 * to com.umeng.update.c_2.a.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class AboutUpdateClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutUpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.umeng.update.c_2.a(this.activity, this.activity.updateManager);
    }
}
