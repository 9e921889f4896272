/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	/** The channel has no exit screen of its own: the game shows its own. */
	void onNoExiterProvide();

	void onSDKExit(boolean exit);
}
