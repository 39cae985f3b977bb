/*
 * Handles the connectivity broadcasts that HttpApiImpl registers, refreshing the shared network
 * type that later requests use to choose their stack.
 */
package com.mitetro.mplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.NetworkUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
    final HttpApiImpl owner;

    NetworkChangeReceiver(HttpApiImpl apiImpl) {
        this.owner = apiImpl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo("HttpApiImpl", "network change");
        HttpApiImpl.networkType = NetworkUtil.getNetworkType(context.getApplicationContext());
        // When the network is back, SleepDataManager gets a chance to push sleep data again.
        if (NetworkUtil.isNetworkConnected(context.getApplicationContext())) {
            SleepDataManager.getInstance().pushNextSleepData(null);
        }
    }
}
