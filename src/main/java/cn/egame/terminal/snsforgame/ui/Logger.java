/*
 * Thin static wrappers over android.util.Log that forward to the debug, info or error level.
 * Passing msg through String.valueOf means a null message is written as the text null instead of
 * failing.
 */
package cn.egame.terminal.snsforgame.ui;

import android.util.Log;

/**
 * SDK 日志. 空消息记为 "null".
 */
public class Logger {

	private static final String TAG = "SNS_SDK";

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * The only overload without a tag; it logs under TAG.
	 */
	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
