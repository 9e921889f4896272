/*
 * A lazily created singleton holding no state; getClientId returns the same value on every call.
 */
package com.sy.proxy.sdk.module;

/**
 * The push module. Its client id is the one the push SDK registered for this device; a channel
 * build without the push SDK, like this one, has none and reports empty text.
 */
public class GeTuiPushModule {
	private static GeTuiPushModule instance = null;

	public static GeTuiPushModule getInstance() {
		if (instance == null) {
			instance = new GeTuiPushModule();
		}
		return instance;
	}

	public String getClientId() {
		return "";
	}
}
