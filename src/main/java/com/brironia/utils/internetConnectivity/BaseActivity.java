/*
 * Screens inherit a connectivity watcher that lives only between onResume and onPause, and the
 * receiver itself decides whether to show or close the dialog.
 */
package com.brironia.utils.internetConnectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. While a screen is resumed, a ConnectivityReceiver listens for
 * connectivity changes: it shows the "No Internet connection" dialog when the network is lost
 * and closes it when the network comes back.
 */
public class BaseActivity extends AppCompatActivity {

    // The receiver always gets this screen as its context, so its dialog belongs to the screen
    // whichever context delivered the broadcast.
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(BaseActivity.this, intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering in onPause mirrors the register in onResume, so each register is paired
        // with one unregister and a paused screen gets no broadcasts. Moving only one of the two
        // calls breaks that pairing.
        unregisterReceiver(connectivityReceiver);
    }
}
