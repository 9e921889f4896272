package com.sy.proxy.sdk.channel;

/**
 * SDK配置文件
 * 
 */
public class SDKConfig {

	// 游戏编号
	public static final String gid="33301";

	// 渠道编号
	public static final String pid="22201";
	
	
}
