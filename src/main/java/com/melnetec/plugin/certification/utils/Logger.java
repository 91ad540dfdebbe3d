/*
 * Three same-behaving wrappers over Log.d; String.valueOf turns a null message into "null".
 */
package com.melnetec.plugin.certification.utils;

import android.util.Log;

public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
