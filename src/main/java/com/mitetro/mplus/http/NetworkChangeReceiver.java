/*
 * Re-enqueues saved failed requests whenever a connectivity broadcast arrives and the manager's
 * ConnectivityManager reports an active network.
 */
package com.mitetro.mplus.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
    final HttpRequestManager manager;

    NetworkChangeReceiver(HttpRequestManager manager){
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = manager.connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, so the saved requests stay stored.
        if(info != null){
            manager.restoreSavedRequests();
        }
    }
}
