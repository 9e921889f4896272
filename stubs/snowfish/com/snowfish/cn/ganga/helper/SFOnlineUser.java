/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.helper;

/** A channel account as the SDK reports it after sign-in. */
public class SFOnlineUser {
	private final String productCode;
	private final String channelId;
	private final String channelUserId;
	private final String token;

	public SFOnlineUser(String productCode, String channelId, String channelUserId, String token) {
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}
}
