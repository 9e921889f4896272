/*
 * Stand-in for the snowfish online SDK, the channel's sign-in and billing SDK, which no registry serves.
 * It has only the members this project calls.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String result);

	void onOderNo(String result);

	void onFailed(String result);
}
