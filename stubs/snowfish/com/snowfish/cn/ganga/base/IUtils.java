/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.base;

import android.content.Context;

public class IUtils {
	private static String channelId = "";

	/** The channel id this build was packed for: the one last set on the stand-in. */
	public static String getChannelId(Context context) {
		return channelId;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}
}
