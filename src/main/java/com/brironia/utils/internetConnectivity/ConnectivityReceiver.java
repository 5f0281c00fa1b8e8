/*
 * Shows a blocking "No Internet connection" dialog when a connectivity-change broadcast finds no
 * active network, and dismisses it when a later broadcast finds one connected. The result is also
 * kept in the static `connected` flag (1 or 0) for other code to read. The dialog handle lives in
 * an instance field, so the show and dismiss calls pair up only across broadcasts delivered to the
 * same receiver object.
 */
package com.brironia.utils.internetConnectivity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set to 1 on a connected network and 0 when no active network exists; it keeps its default 0
     * until the first broadcast sets it.
     */
    public  static int connected;
    private AlertDialog.Builder alertDialog;
    AlertDialog alert;
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // The builder is rebuilt on every broadcast, but only the no-network branch uses
                // it.
                alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("No Internet connection");
                alertDialog.setMessage("Please TURN ON Internet");

                // Not cancelable, so the back button cannot close it; only the button or a later
                // connected broadcast removes it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(" TURN ON", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent i = new Intent();
                            // Opens the system data-usage settings screen by explicit component;
                            // on devices without that activity the exception below is only logged.
                            i.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                            context.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // show error
                            Log.e("error","Activity not found",e);
                        }
                    }
                });

                NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
                boolean isAvailable = activeNetworkInfo != null;
                // A network that exists but is not yet connected falls through both branches,
                // leaving `connected` and the dialog unchanged.
                if (isAvailable) {
                    boolean isConnected = activeNetworkInfo.isConnected();
                    if (isConnected) {
                        connected=1;
                        Log.e("ss", String.valueOf(isConnected)+"   "+String.valueOf(connected));
                        if(alert!=null) {
                            alert.dismiss();
                            alert = null;
                        }
                    }
                } else {
                    connected=0;
                    Log.e("ss", String.valueOf(isAvailable));
                    // The null check keeps repeated disconnect broadcasts from stacking several
                    // dialogs.
                    if (alert == null) {
                        alert = alertDialog.create();
                        alert.show();
                    }else {
                        Log.e("alert","not null");
                    }
                }
            }
        }catch (Exception e){
            // Any failure while handling the broadcast is logged and swallowed, so onReceive
            // always returns normally.
            Log.e("connectivity error",e.toString());
            e.printStackTrace();
        }
    }
}
