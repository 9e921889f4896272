/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry points. Every call is written to {@link #calls} as its name and arguments
 * joined with spaces. Sign-in takes the account set with {@link #setAccount}; pay answers unpaid
 * unless {@link #setPays} allowed it; there is no exit screen.
 */
public class SFOnlineHelper {
	public static final List<String> calls = new ArrayList<String>();

	private static SFOnlineLoginListener loginListener;
	private static SFOnlineUser account;
	private static boolean pays;

	/** The account the next sign-in signs in; null when the player gives none. */
	public static void setAccount(SFOnlineUser user) {
		account = user;
	}

	/** Whether the player completes the next payments. */
	public static void setPays(boolean completes) {
		pays = completes;
	}

	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name);
		for (Object arg : args) {
			call.append(' ').append(arg);
		}
		calls.add(call.toString());
	}

	public static void onCreate(Activity activity) {
		record("onCreate");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object args) {
		record("login", args);
		if (account != null) {
			loginListener.onLoginSuccess(account, args);
		} else {
			loginListener.onLoginFailed("no account", args);
		}
	}

	public static void logout(Activity activity, Object args) {
		record("logout", args);
		loginListener.onLogout(args);
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}

	public static void onStop(Activity activity) {
		record("onStop");
	}

	public static void onRestart(Activity activity) {
		record("onRestart");
	}

	public static void onDestroy(Activity activity) {
		record("onDestroy");
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		record("setRoleData", roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, String value) {
		record("setData", key, value);
	}

	/** unitPrice is in cents. */
	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		record("pay", unitPrice, itemName, count, callBackInfo);
		listener.onOderNo(callBackInfo);
		if (pays) {
			listener.onSuccess("success");
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		record("exit");
		listener.onNoExiterProvide();
	}
}
