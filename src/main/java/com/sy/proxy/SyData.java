/*
 * A lazily created singleton for process-wide state shared by the game and the channel.
 * MainActivity stores the game info, SdkProxy.onCreate stores the activity, onEnterGame stores the
 * role and the login flow stores the user. Every field is null until its setter runs. DeviceUtil
 * reads the activity through this class, so it fails before the channel is created. The channel
 * test resets the user to null before each run so that a login can be detected.
 */
package com.sy.proxy;

import android.app.Activity;

import com.sy.proxy.bean.SyGameInfo;
import com.sy.proxy.bean.SyGameUser;
import com.sy.proxy.bean.SyUser;

/**
 * What the proxy knows of the running game: its info, the signed-in user, the game's role and the
 * game's activity.
 */
public class SyData {
	private static SyData instance = null;

	private SyGameInfo gameInfo;
	private SyUser syUser;
	/**
	 * Replaced as a whole on each onEnterGame; onGameLevelChanged edits it in place.
	 */
	private SyGameUser gameUser;
	private Activity gameActivity;

	public static SyData getInstance() {
		if (instance == null) {
			instance = new SyData();
		}
		return instance;
	}

	public SyGameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(SyGameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public SyUser getSyUser() {
		return syUser;
	}

	public void setSyUser(SyUser syUser) {
		this.syUser = syUser;
	}

	public SyGameUser getGameUser() {
		return gameUser;
	}

	public void setGameUser(SyGameUser gameUser) {
		this.gameUser = gameUser;
	}

	public Activity getGameActivity() {
		return gameActivity;
	}

	public void setGameActivity(Activity gameActivity) {
		this.gameActivity = gameActivity;
	}
}
