package com.mitetro.mplus.ui.activity;

import android.view.View;

class DrawerListener implements android.support.v4.widget.r {
    final MainActivity activity;

    DrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(View drawerView, float slideOffset) {
    }

    @Override
    public void a(View drawerView) {
        // Unlocked (0) while open and locked closed (1) once closed, so a swipe cannot open it.
        this.activity.drawerLayout.setDrawerLockMode(0);
    }

    @Override
    public void b(View drawerView) {
        this.activity.drawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void a(int newState) {
    }
}
