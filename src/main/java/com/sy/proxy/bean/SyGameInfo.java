/*
 * A plain bean of the game's identity strings, filled by MainActivity and read through its
 * getters. A field that is never set reads back as "" rather than null, but a setter given null
 * stores null.
 */
package com.sy.proxy.bean;

/**
 * The game's identity at the proxy server; unset fields are empty text.
 */
public class SyGameInfo {
	/**
	 * MainActivity puts the same SDKConfig gid into gid, gameId and appid.
	 */
	private String gid = "";
	private String gameId = "";
	private String appid = "";
	private String appKey = "";
	private String channel = "";
	private String platform = "";
	/**
	 * The accessors are spelled getisOld and setisOld, and callers must use those names;
	 * MainActivity sets "0".
	 */
	private String isOld = "";
	private String versionChannel = "";
	private String adChannel = "";

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getisOld() {
		return isOld;
	}

	public void setisOld(String isOld) {
		this.isOld = isOld;
	}

	public String getVersionChannel() {
		return versionChannel;
	}

	public void setVersionChannel(String versionChannel) {
		this.versionChannel = versionChannel;
	}

	public String getAdChannel() {
		return adChannel;
	}

	public void setAdChannel(String adChannel) {
		this.adChannel = adChannel;
	}
}
