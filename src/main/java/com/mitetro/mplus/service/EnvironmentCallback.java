package com.mitetro.mplus.service;

import com.mitetro.mplus.util.LogUtil;
import com.b.a.b.f;
import com.b.a.b.a.e;

class EnvironmentCallback extends DataCallback {

    final SleepDataManager owner;
    final String key;

    EnvironmentCallback(SleepDataManager owner, String key) {
        super(owner);
        this.owner=owner;
        this.key=key;
    }

    @Override
    public void a(f response) {
        LogUtil.logInfo("DataMonitor", "push Environment success");
        owner.clearPreSleepData("sensor", key);
    }

    @Override
    public void a(e error) {
        super.a(error);
        // Every error except 404 clears the pending sensor entry for key as if pushed; a 404
        // leaves it pending.
        if (404 != error.a.a()){
            LogUtil.logInfo("DataMonitor", "sleep id repeat");
            owner.clearPreSleepData("sensor", key);
        }
    }
}
