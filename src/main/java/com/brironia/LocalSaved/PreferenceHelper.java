/*
 * Reads and writes the app's saved values in the default shared preferences, and every write is
 * applied asynchronously with apply(). The flag and session helpers are two names for the same
 * boolean storage, so setFlag and setSession with the same key touch one value. Booleans read
 * false until set, and clearAllPreferences resets everything to those defaults.
 */
package com.brironia.LocalSaved;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's saved values, all in the default shared preferences: strings (customer details,
 * bank details), the "flag" set after a registration and the "remember" session.
 */
public class PreferenceHelper {

    /**
     * Every helper goes through this call, so all of them share the one default store for the
     * given context.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setStringPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    // A key never set reads as "".
    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * Login sets key "flag" to true after a successful sign-in; getFlag reads false for any key
     * never set.
     */
    public static void setFlag(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSession(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * LoginSystemActivity reads "remember" here to skip the login choice; it is false when unset
     * or after clearAllPreferences.
     */
    public static boolean getSession(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    // Removes every saved value: strings, flag and session.
    public static void clearAllPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
