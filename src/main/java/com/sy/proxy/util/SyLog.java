/*
 * Logs error and info messages under the single tag "SyProxy".
 */
package com.sy.proxy.util;

import android.util.Log;

public class SyLog {
	private static final String TAG = "SyProxy";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
