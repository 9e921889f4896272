/*
 * A typed login callback: success gets the SyUser, and failure gets a message. MainActivity toasts
 * both.
 */
package com.sy.proxy.listener;

import com.sy.proxy.bean.SyUser;

/**
 * The game's login listener: the signed-in user, or the reason the sign-in failed.
 */
public interface LoginListener {
	void onSuccess(SyUser syUser);

	void onFail(String msg);
}
