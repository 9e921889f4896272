/*
 * A lazily created singleton that reports fixed version strings, with "1.0" for both the proxy and
 * the channel. Nothing changes them at run time.
 */
package com.sy.proxy;

/**
 * Versions of the proxy layer and of the channel built on it, sent with every request.
 */
public class SYSDKProxy {
	private static final String PROXY_VERSION = "1.0";
	private static final String CHANNEL_VERSION = "1.0";

	private static SYSDKProxy instance = null;

	public static SYSDKProxy getInstance() {
		if (instance == null) {
			instance = new SYSDKProxy();
		}
		return instance;
	}

	public String getChannelVersion() {
		return CHANNEL_VERSION;
	}

	public String getProxyVersion() {
		return PROXY_VERSION;
	}
}
