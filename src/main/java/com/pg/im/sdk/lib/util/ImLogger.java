/*
 * A thin pass-through to android.util.Log debug output under the caller's tag.
 */
package com.pg.im.sdk.lib.util;

import android.util.Log;

public class ImLogger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
