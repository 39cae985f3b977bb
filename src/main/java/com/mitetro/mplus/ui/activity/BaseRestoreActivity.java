/*
 * Base activity that logs the event and finishes whenever the system restores saved instance state
 * into it, so the screen is closed instead of rebuilt.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;

import com.mitetro.mplus.util.LogUtil;

public class BaseRestoreActivity extends BaseActivity {
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.logDebug(BaseRestoreActivity.class.getSimpleName(), "onRestoreInstanceState");
        finish();
    }
}
