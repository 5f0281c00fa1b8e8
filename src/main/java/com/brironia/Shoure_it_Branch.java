/*
 * Application subclass that stores its context in a static field when the process starts and
 * starts OneSignal push before any activity runs.
 */
package com.brironia;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

/**
 * The application: keeps its context for code that has none at hand, and starts OneSignal push.
 */
public class Shoure_it_Branch extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this).init();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
