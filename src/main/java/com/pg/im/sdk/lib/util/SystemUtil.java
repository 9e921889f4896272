/*
 * Two device checks: the platform API level, and whether external storage is mounted for reading
 * and writing.
 */
package com.pg.im.sdk.lib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

public class SystemUtil {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Whether external storage is mounted for reading and writing. */
	public static boolean hasExternalStorage(Context context) {
		// The context argument is not used, and a read-only mount counts as false.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
