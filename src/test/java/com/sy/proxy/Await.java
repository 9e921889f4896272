/*
 * Polls a condition in tests and idles Robolectric's main looper between checks, since callbacks
 * posted there run only when it is idled. It gives up with an AssertionError after 10 s.
 */
package com.sy.proxy;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a request's callback has arrived. */
public final class Await {
	public static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked first, so one that is already true returns without idling.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no callback within 10 s");
			}
			ShadowLooper.idleMainLooper();
			// The sleep lets work on other threads, such as a request to the local server, make
			// progress.
			Thread.sleep(10);
		}
	}
}
