package com.mitetro.mplus.service;

import com.mitetro.mplus.util.LogUtil;
import com.b.a.b.f;
import com.b.a.b.a.e;

class SleepEventCallback extends DataCallback {

    final SleepDataManager owner;
    final String key;

    SleepEventCallback(SleepDataManager owner, String key) {
        super(owner);
        this.owner=owner;
        this.key=key;
    }

    @Override
    public void a(f response) {
        LogUtil.logInfo("DataMonitor", "push SleepEvent success");
        owner.clearPreSleepData("breathEvent", key);
    }

    @Override
    public void a(e error) {
        super.a(error);
        // Every error except 404 clears the pending breathEvent entry for key as if pushed; a 404
        // leaves it pending.
        if (404 != error.a.a()){
            LogUtil.logInfo("DataMonitor", "sleep id repeat");
            owner.clearPreSleepData("breathEvent", key);
        }
    }
}
