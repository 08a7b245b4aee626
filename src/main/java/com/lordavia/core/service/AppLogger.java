/*
 * Sends debug and error messages to the Android log under a single tag. A static switch, on by
 * default and shared by every caller, silences all output when turned off.
 */
package com.lordavia.core.service;

import android.util.Log;

/**
 * Writes to the Android log while enabled.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";
    /**
     * Static, so disabling it in one place silences logging in every caller.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message, Throwable error) {
        if (enabled) {
            Log.e(TAG, message, error);
        }
    }
}
