/*
 * A two-sided outcome callback used for pay and logout; the argument's type depends on the call.
 */
package com.sy.proxy.listener;

/**
 * Told how one request or channel call ended; what each side receives is up to the caller.
 */
public interface BaseListener {
	void onSuccess(Object o);

	void onFail(Object o);
}
