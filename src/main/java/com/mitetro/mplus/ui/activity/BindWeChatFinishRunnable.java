/*
 * Runnable that, when run, logs FINISH under the BindWeChatActivity class name and then closes
 * that activity; whoever posts it chooses when.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.util.LogUtil;

class BindWeChatFinishRunnable implements Runnable {
    final BindWeChatActivity activity;

    BindWeChatFinishRunnable(BindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.logDebug(BindWeChatActivity.class.getSimpleName(), "FINISH");
        this.activity.finish();
    }
}
