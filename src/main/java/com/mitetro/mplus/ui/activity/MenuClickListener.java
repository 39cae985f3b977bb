/*
 * Opens MainActivity's navigation drawer when the menu button is clicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;

class MenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug("MainActivity", "mMenuBT onclick");
        // 8388611 is Gravity.START. This programmatic open works even while DrawerListener holds
        // the drawer locked closed.
        this.activity.drawerLayout.openDrawer(8388611);
    }
}
