/*
 * Writes Logcat lines at debug, info and error level. Every debug-level variant ends in log(tag,
 * msg), so a change there covers log, logMessage, logWithTag, print and both debug forms; the
 * one-argument forms use the "zx" tag.
 */
package com.ixvator.zx.util;

import android.util.Log;

/**
 * Logcat output for the app; the calls without a tag log under "zx".
 */
public class LogUtils2 {

    private static final String TAG = "zx";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
