/*
 * Holds the proxy server's endpoint URLs, each built by appending a path name to one base.
 */
package com.sy.proxy;

public class SyConstants {

	/**
	 * The proxy server's addresses. The base comes from the system property "sy.proxy.url" and is
	 * this machine by default.
	 */
	public static class URL {
		/**
		 * Read once when the class loads, so the property must be set before first use. The base
		 * must end with "/", because each path is appended directly and "login" would otherwise
		 * run into the host or port.
		 */
		public static final String BASE = System.getProperty("sy.proxy.url",
				"http://localhost:18080/");
		public static final String LOGIN = BASE + "login";
		public static final String APPLY_ORDER = BASE + "apply_order";
		public static final String ACTIVATION = BASE + "activation";
		public static final String ENTER_GAME = BASE + "enter_game";
		public static final String DATA = BASE + "data";
	}
}
