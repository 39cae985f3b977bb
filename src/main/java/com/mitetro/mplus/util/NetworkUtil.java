/*
 * Reads the active network from the ConnectivityManager to report whether a connected network
 * exists and, if so, whether it is mobile.
 */
package com.mitetro.mplus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * The network type: 0 no network, 1 Wi-Fi or other, 2 mobile.
     */
    public static int getNetworkType(Context context) {
        if (!isNetworkConnected(context)) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case gives false
        // rather than a NullPointerException.
        return info != null && info.isConnected();
    }
}
