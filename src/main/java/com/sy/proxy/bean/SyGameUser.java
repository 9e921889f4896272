/*
 * The player's role. SdkProxy.onEnterGame builds a fresh one from the game's info map and stores
 * it in SyData, and onGameLevelChanged updates its level. serverId and userLevel are ints that
 * default to 0. Every other field is text defaulting to "", so a key missing from the map leaves
 * that field empty.
 */
package com.sy.proxy.bean;

/**
 * The game's current role, built from the info map the game hands to onEnterGame.
 */
public class SyGameUser {
	/**
	 * Filled through toInt: Integer 1 and "1" both give 1, a missing key gives 0, and non-numeric
	 * text throws NumberFormatException.
	 */
	private int serverId;
	private String serverName = "";
	private String uid = "";
	private String username = "";
	/**
	 * Set from the map on entry and changed later through onGameLevelChanged; the enter_game
	 * request in the channel test carries it as lv.
	 */
	private int userLevel;
	private String balance = "";
	private String vipLevel = "";
	private String factionName = "";
	/**
	 * MainActivity passes seconds since the epoch as text here and in upLvDate.
	 */
	private String roleCTime = "";
	private String upLvDate = "";
	/**
	 * Keeps the underscore in its accessor names; the channel test shows the channel choosing
	 * which event to send from this value.
	 */
	private String scene_id = "";
	private String extraInfo = "";

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getFactionName() {
		return factionName;
	}

	public void setFactionName(String factionName) {
		this.factionName = factionName;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getUpLvDate() {
		return upLvDate;
	}

	public void setUpLvDate(String upLvDate) {
		this.upLvDate = upLvDate;
	}

	public String getScene_id() {
		return scene_id;
	}

	public void setScene_id(String scene_id) {
		this.scene_id = scene_id;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
