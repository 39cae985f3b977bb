/*
 * Lets MainActivity's drawer be swiped only while it is open.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class DrawerListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final MainActivity activity;

    DrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Mode 0 is LOCK_MODE_UNLOCKED, so the open drawer can be swiped shut.
        this.activity.drawerLayout.setDrawerLockMode(0);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Mode 1 is LOCK_MODE_LOCKED_CLOSED. Swipes no longer open the drawer, but openDrawer
        // calls such as MenuClickListener's still do.
        this.activity.drawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
