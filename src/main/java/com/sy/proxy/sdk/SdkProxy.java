/*
 * The abstract base each channel extends. onCreate must run first: it records the activity here
 * and in SyData and copies the login and pay listeners from SyListener. login and pay only
 * remember the newest activity, and the other lifecycle methods do nothing, so a channel overrides
 * them to reach its SDK. onEnterGame turns the game's loose info map into a SyGameUser, stores it
 * and reports the entry to the server through HttpService.
 */
package com.sy.proxy.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sy.proxy.SyData;
import com.sy.proxy.SyListener;
import com.sy.proxy.bean.SyGameUser;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.listener.LoginListener;
import com.sy.proxy.service.HttpService;

import java.util.Map;

/**
 * The base of every channel: it keeps the game's activity and listeners and the game's role, and
 * reports entering the game to the proxy server. A channel adds its SDK's calls on top.
 */
public abstract class SdkProxy {
	protected Activity mActivity;
	protected LoginListener mLoginListener;
	protected BaseListener mPayListener;
	/**
	 * Taken at construction from the shared singleton, so it is the same SyData that MainActivity
	 * fills.
	 */
	protected SyData syData = SyData.getInstance();

	/**
	 * The channel test passes JSON text with an "action" name, for example getGameId, and gets the
	 * answer back as text.
	 */
	protected abstract String action(String params);

	public abstract boolean hasThirdPartyExit();

	public abstract boolean canEnterGame();

	public abstract String getChannelName();

	public abstract boolean hasLogin();

	public abstract void onRestart();

	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	/**
	 * The listeners are copied once, so replacing them in SyListener later does not reach this
	 * channel until onCreate runs again.
	 */
	public void onCreate(Activity activity) {
		mActivity = activity;
		syData.setGameActivity(activity);
		mLoginListener = SyListener.getInstance().getLoginListener();
		mPayListener = SyListener.getInstance().getPayListener();
	}

	public void login(Activity activity, Map<String, Object> info) {
		mActivity = activity;
	}

	public void logout() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	/**
	 * The info map's keys are SyGameUser's fields: serverId, serverName, uid, username, userLevel,
	 * balance, vipLevel, factionName, roleCTime, upLvDate, scene_id and extraInfo.
	 */
	public void onEnterGame(Map<String, Object> info) {
		SyGameUser gameUser = new SyGameUser();
		// serverId and userLevel are parsed before anything is stored, so a bad number throws and
		// SyData keeps the previous role.
		gameUser.setServerId(toInt(info.get("serverId")));
		gameUser.setServerName(toText(info.get("serverName")));
		gameUser.setUid(toText(info.get("uid")));
		gameUser.setUsername(toText(info.get("username")));
		gameUser.setUserLevel(toInt(info.get("userLevel")));
		gameUser.setBalance(toText(info.get("balance")));
		gameUser.setVipLevel(toText(info.get("vipLevel")));
		gameUser.setFactionName(toText(info.get("factionName")));
		gameUser.setRoleCTime(toText(info.get("roleCTime")));
		gameUser.setUpLvDate(toText(info.get("upLvDate")));
		gameUser.setScene_id(toText(info.get("scene_id")));
		gameUser.setExtraInfo(toText(info.get("extraInfo")));
		// Stored before the request: the channel test sees lv "1" in the enter_game request, the
		// level set here, so the role has to be in SyData first.
		syData.setGameUser(gameUser);
		HttpService.enterGame(null);
	}

	public void onGameLevelChanged(int level) {
		// Before any onEnterGame there is no role, and the new level is dropped.
		if (syData.getGameUser() != null) {
			syData.getGameUser().setUserLevel(level);
		}
	}

	public void pay(Activity activity, SyPayInfo payInfo) {
		mActivity = activity;
	}

	public void onThirdPartyExit() {
	}

	private static String toText(Object value) {
		// Null becomes ""; anything else uses toString, so Integer 1 gives "1".
		return value == null ? "" : value.toString();
	}

	private static int toInt(Object value) {
		// Null becomes 0 and "12" becomes 12, but "", "1.5" or other text throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.toString());
	}
}
