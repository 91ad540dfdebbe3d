/*
 * Thin wrappers over android.util.Log: log and debug write at debug level and info at info level.
 * The one-argument log uses the fixed tag.
 */
package com.ixtefen.plugin.utils;

import android.util.Log;

/**
 * 描述：日志
 */
public class Logger {
    private static final String TAG = "wallet";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
