package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Writes the handlers' errors to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message, Throwable error, boolean flag) {
        Log.e(tag, message, error);
    }
}
