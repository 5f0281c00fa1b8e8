/*
 * Keeps one shared instance whose ConnectivityManager is refreshed on every getInstance call, and
 * isOnline asks that manager for the active network.
 */
package com.brironia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network right now.
 */
public class InternetStatus {

    private static InternetStatus instance = new InternetStatus();
    private ConnectivityManager connectivityManager;

    public static InternetStatus getInstance(Context context) {
        // The application context is used so that the shared instance does not hold on to a
        // screen.
        instance.connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return instance;
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
