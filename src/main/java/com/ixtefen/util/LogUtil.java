/*
 * Writes debug-level logs under a tag, IxteFen by default, and error-level logs through e;
 * String.valueOf turns a null message into the text null.
 */
package com.ixtefen.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

	private static final String TAG = "IxteFen";

	public static void log(String msg) {
		logWithTag(TAG, msg);
	}

	public static void log(String tag, String msg) {
		logWithTag(tag, msg);
	}

	public static void logWithTag(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		logWithTag(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
