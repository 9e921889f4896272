/*
 * The user signed in at the proxy server, kept in SyData. The channel test shows openId as the
 * first 16 hex characters of an MD5, and shows it cleared to "" on logout, on a switched account
 * or on a failed sign-in.
 */
package com.sy.proxy.bean;

/**
 * The user signed in at the proxy server.
 */
public class SyUser {
	private String openId = "";
	private String sid = "";
	private String sign = "";
	/**
	 * An int that defaults to 0 until set.
	 */
	private int isIncompany;
	private boolean login;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getIsIncompany() {
		return isIncompany;
	}

	public void setIsIncompany(int isIncompany) {
		this.isIncompany = isIncompany;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
