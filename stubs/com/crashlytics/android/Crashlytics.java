/*
 * Stand-in for the Crashlytics crash-report service: it only logs what would be reported.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
