/*
 * Click listener that drops clicks arriving within 500 ms of the last accepted one and passes the
 * rest to onSafeClick.
 */
package com.mitetro.mplus.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防止重复点击
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Needs strictly more than 500 ms; the first click always passes because lastClickTime
        // starts at 0.
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
