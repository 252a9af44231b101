// Stands in for com.urbanairship.Logger of the Airship SDK (urbanairship-core is not served): logs through android.util.Log.
package com.urbanairship;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Airship";

    private Logger() {
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(TAG, String.format(message, args), t);
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, String.format(message, args));
    }
}
