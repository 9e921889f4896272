/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object args);

	void onLoginFailed(String failMsg, Object args);

	void onLogout(Object args);
}
