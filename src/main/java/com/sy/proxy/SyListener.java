/*
 * A lazily created singleton where the game registers its callbacks, each null until set.
 * SdkProxy.onCreate copies the login and pay listeners once, so those two must be set before the
 * channel is created. The logout and exit listeners are only reached through their getters.
 */
package com.sy.proxy;

import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.listener.LoginListener;

/**
 * The game's listeners, registered before the channel is created.
 */
public class SyListener {
	private static SyListener instance = null;

	private LoginListener loginListener;
	/**
	 * Gets an Object on both success and failure; MainActivity shows either one as text.
	 */
	private BaseListener payListener;
	private BaseListener logoutListener;
	private ExitListener exitListener;

	/** Told when the player confirms leaving the game. */
	public interface ExitListener {
		void onConfirm();
	}

	public static SyListener getInstance() {
		if (instance == null) {
			instance = new SyListener();
		}
		return instance;
	}

	public LoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public BaseListener getPayListener() {
		return payListener;
	}

	public void setPayListener(BaseListener payListener) {
		this.payListener = payListener;
	}

	public BaseListener getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(BaseListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public ExitListener getExitListener() {
		return exitListener;
	}

	public void setExitListener(ExitListener exitListener) {
		this.exitListener = exitListener;
	}
}
