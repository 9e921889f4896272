/*
 * Resolves a string resource id from its name in the app's own package.
 */
package com.sy.proxy.util;

import android.content.Context;

/**
 * Looks up the app's resources by name, so that the proxy needs no R class of its own.
 */
public class CPResourceUtil {
	public static int getStringId(Context context, String name) {
		// getIdentifier returns 0 when no string of that name exists.
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}
}
