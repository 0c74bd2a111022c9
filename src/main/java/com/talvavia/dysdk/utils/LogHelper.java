/*
 * Wraps android.util.Log so every SDK log line gets a common tag prefix and message marker, and
 * the whole SDK's logging can be silenced through the public Debug flag.
 */
package com.talvavia.dysdk.utils;

import android.util.Log;

/**
 * The helper of log in SDK.
 * 
 */
public class LogHelper {
	/**
	 * Read on every call, so changing it at runtime takes effect at once. When false, each method
	 * writes nothing and returns -1; otherwise it returns Log's own result.
	 */
	public static boolean Debug = true;
	private static final String MSG_PREFIX = "======>>";
	private static final String prefix = "shunbangdy_sdk_";
	public static int v(String tag, String msg) {
		return Debug ? Log.v(prefix + tag, MSG_PREFIX + msg) : -1;
	}

	public static int v(String tag, String msg, Throwable tr) {
		return Debug ? Log.v(prefix + tag, MSG_PREFIX + msg, tr) : -1;
	}

	public static int d(String tag, String msg) {
		return Debug ? Log.d(prefix + tag, MSG_PREFIX + msg) : -1;
	}

	public static int d(String tag, String msg, Throwable tr) {
		return Debug ? Log.d(prefix + tag, MSG_PREFIX + msg, tr) : -1;
	}

	public static int i(String tag, String msg) {
		return Debug ? Log.i(prefix + tag, MSG_PREFIX + msg) : -1;
	}

	public static int i(String tag, String msg, Throwable tr) {
		return Debug ? Log.i(prefix + tag, MSG_PREFIX + msg, tr) : -1;
	}

	public static int w(String tag, String msg) {
		return Debug ? Log.w(prefix + tag, MSG_PREFIX + msg) : -1;
	}

	public static int w(String tag, String msg, Throwable tr) {
		return Debug ? Log.w(prefix + tag, MSG_PREFIX + msg, tr) : -1;
	}

	/**
	 * No message is given here, so only the tag prefix is added, not MSG_PREFIX.
	 */
	public static int w(String tag, Throwable tr) {
		return Debug ? Log.w(prefix + tag,  tr) : -1;
	}

	public static int e(String tag, String msg) {
		return Debug ? Log.e(prefix + tag, MSG_PREFIX + msg) : -1;
	}

	public static int e(String tag, String msg, Throwable tr) {
		return Debug ? Log.e(prefix + tag, MSG_PREFIX + msg, tr) : -1;
	}
	
}
