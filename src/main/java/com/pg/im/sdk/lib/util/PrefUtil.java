/*
 * Reads text settings from the IM SDK's private preferences file; the plugin loader test stores
 * the plugin jar's path there.
 */
package com.pg.im.sdk.lib.util;

import android.content.Context;

/**
 * The IM SDK's settings, kept in its own SharedPreferences file.
 */
public class PrefUtil {
	public static final String PREF_NAME = "imsdk_pref";

	public static String getString(Context context, String key, String defValue) {
		// Returns defValue when the key was never written.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}
}
