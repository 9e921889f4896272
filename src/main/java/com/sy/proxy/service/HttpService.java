/*
 * Builds the request parameter maps for login, order application, game entry, activation and data
 * uploads, and hands each to a CommonAsyncTask that posts it to a URL constant. Most requests
 * start from getCommonParams, which reads the user, game info and game user held by the SyData
 * singleton plus device and app details, putting empty strings in place of any that are absent.
 * Login and order requests add an MD5 sign built by concatenating fields with the app key.
 * loginVerfiy wraps doLogin, parses the server's JSON into an SyUser and stores it in SyData,
 * which applyOrder later reads for the open id.
 */
package com.sy.proxy.service;

import android.app.Activity;

import com.sy.proxy.SYSDKProxy;
import com.sy.proxy.SyConstants;
import com.sy.proxy.SyData;
import com.sy.proxy.bean.SyGameInfo;
import com.sy.proxy.bean.SyGameUser;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.bean.SyResult;
import com.sy.proxy.bean.SyUser;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.listener.LoginListener;
import com.sy.proxy.sdk.module.GeTuiPushModule;
import com.sy.proxy.task.CommonAsyncTask;
import com.sy.proxy.util.DeviceUtil;
import com.sy.proxy.util.Md5Util;
import com.sy.proxy.util.SyLoadingDialog;
import com.sy.proxy.util.SyLog;
import com.sy.proxy.util.SyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpService {
	public static void doLogin(Activity activity, String code,
			BaseListener baseListener) {
		try {
			Map<String, String> params = getCommonParams();
			SyLog.e("params:" + params.toString());

			SyGameInfo gameInfo = SyData.getInstance().getGameInfo();
			String game_id = gameInfo.getGameId();
			String channel = gameInfo.getChannel();
			String is_old = gameInfo.getisOld();
			params.put("content", code);
			// An is_old of "1" selects the short sign, the MD5 of the app key followed by the code
			// (app key "k", code "c" hashes "kc"). Otherwise the order is game id, app id,
			// channel, version channel, ad channel, code, app key. A null is_old throws and lands
			// in the catch.
			if (is_old.equals("1")) {
				params.put("sign",
						Md5Util.getMd5(gameInfo.getAppKey() + code));
			} else {
				params.put(
						"sign",
						Md5Util.getMd5(game_id + gameInfo.getAppid() + channel
								+ gameInfo.getVersionChannel()
								+ gameInfo.getAdChannel() + code
								+ gameInfo.getAppKey()));
			}
			SyLog.e("game_id" + game_id);
			// The task runs asynchronously, so this method returns before the server answers; the
			// result reaches baseListener through CommonAsyncTask.
			new CommonAsyncTask(activity, SyConstants.URL.LOGIN, baseListener)
					.execute(params);
		} catch (Exception e) {
			// Missing game info, for one, ends here: the listener gets a failure with code 0.
			baseListener.onFail(new SyResult(0, "登录失败"));
			e.printStackTrace();
		}
	}

	public static void applyOrder(Activity activity, SyPayInfo syPayInfo,
			BaseListener listener) {
		try {
			SyUser syUser = SyData.getInstance().getSyUser();
			Map<String, String> params = HttpService.getCommonParams();
			// Rate and price are doubles turned into text with String.valueOf, so a price of 6 is
			// sent as "6.0". getOrderSign uses the same conversion, so the signed values match the
			// sent ones.
			double rate = syPayInfo.getCoinRate();
			double amount = syPayInfo.getPrice();
			String orderId = syPayInfo.getOrderNo();
			params.put("productName", syPayInfo.getProductName());
			params.put("productDesc", syPayInfo.getProductName());
			params.put("productID", syPayInfo.getProductId());
			params.put("rate", String.valueOf(rate));
			params.put("price", String.valueOf(amount));
			params.put("orderId", orderId);
			// With no stored user this throws NullPointerException, which the catch turns into a
			// code 0 failure.
			params.put("openId", syUser.getOpenId());
			params.put("extension", syPayInfo.getExtraInfo());
			params.put("sign", HttpService.getOrderSign(syPayInfo));

			// Without a network the dialog is dismissed and a tip shown, but the listener receives
			// no callback at all.
			if (!SyUtil.isNetWorkAvailable(activity)) {
				SyLoadingDialog.dismiss();
				SyUtil.ShowTips(activity, "请检查网络是否连接");
				return;
			}

			new CommonAsyncTask(activity, SyConstants.URL.APPLY_ORDER, listener)
					.execute(params);
		} catch (Exception e) {
			// Any exception while building the request dismisses the loading dialog and reports a
			// code 0 failure.
			SyLoadingDialog.dismiss();
			listener.onFail(new SyResult(0, "申请订单号失败"));
			e.printStackTrace();
		}
	}

	/**
	 * 进入游戏接口
	 */
	public static void enterGame(BaseListener baseListener) {
		try {
			Map<String, String> params = getCommonParams();
			// Level and extraInfo are added only when a game user is stored; exceptions here are
			// only printed and the listener is not notified.
			SyGameUser gameUser = SyData.getInstance().getGameUser();
			if (gameUser != null) {
				params.put("lv", String.valueOf(gameUser.getUserLevel()));
				params.put("extraInfo", gameUser.getExtraInfo());
			}
			params.put("getuiClientId", GeTuiPushModule.getInstance().getClientId());
			new CommonAsyncTask(SyData.getInstance().getGameActivity(),
					SyConstants.URL.ENTER_GAME, baseListener).execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every key is always put; a value stays an empty string when its source object is missing.
	 * Concatenating a null uid with "" yields the text "null", not an empty string.
	 */
	public static HashMap<String, String> getCommonParams() {

		HashMap<String, String> param = new HashMap<String, String>();
		SyUser syUser = SyData.getInstance().getSyUser();
		SyGameInfo syGameInfo = SyData.getInstance().getGameInfo();
		SyGameUser syGameUser = SyData.getInstance().getGameUser();

		String open_id = "";
		String game_id = "";
		String channel = "";
		String ad_channel = "";
		String platform = "";
		String uid = "";
		String server_id = "";
		String gid = "";
		String version_channel = "";

		String app_id = "";
		if (syGameInfo != null) {
			app_id = syGameInfo.getAppid();
		}

		String imei = DeviceUtil.getDeviceId();

		if (syGameInfo != null) {
			game_id = syGameInfo.getGameId();
			channel = syGameInfo.getChannel();
			SyLog.e("ad_channel=" + ad_channel);
			ad_channel = syGameInfo.getAdChannel();
			platform = syGameInfo.getPlatform();
			gid = syGameInfo.getGid();
			version_channel = syGameInfo.getVersionChannel();
		}

		if (syUser != null) {
			open_id = syUser.getOpenId();
		}

		if (syGameUser != null) {
			uid = syGameUser.getUid();
			server_id = String.valueOf(syGameUser.getServerId());
		}

		param.put("gid", gid);
		param.put("app", game_id);
		param.put("channel", channel);
		param.put("ad_channel", ad_channel);
		param.put("uid", uid + "");
		param.put("open_id", open_id);
		param.put("serverId", server_id);
		param.put("mac", DeviceUtil.getMacAddress());
		param.put("platform", platform);
		param.put("phoneType", DeviceUtil.getPhoneType());
		param.put("netType", DeviceUtil.getNetWorkType());
		param.put("appid", app_id);
		param.put("msi", imei);
		param.put("version_channel", version_channel);
		param.put("channelVersion", SYSDKProxy.getInstance().getChannelVersion());
		param.put("proxyVersion", SYSDKProxy.getInstance().getProxyVersion());
		// getAppInfo returns a JSON string for the game activity; package name, version name and
		// version code are each read out of it by name.
		String appInfo = SyUtil.getAppInfo(SyData.getInstance().getGameActivity());
		param.put("packageName", SyUtil.getJsonStringByName(appInfo, "packageName"));
		param.put("versionName", SyUtil.getJsonStringByName(appInfo, "versionName"));
		param.put("versionCode", SyUtil.getJsonStringByName(appInfo, "versionCode"));
		return param;
	}

	/**
	 * Signs the order as the MD5 of game id, app id, channel, version channel, ad channel, uid,
	 * server id, price, rate, order id and app key, in that order; absent game info or game user
	 * gives empty parts. Price 6.0 and rate 10.0 appear as "6.010.0" in the string.
	 */
	public static String getOrderSign(SyPayInfo syPayInfo) {
		SyGameInfo syGameInfo = SyData.getInstance().getGameInfo();
		SyGameUser syGameUser = SyData.getInstance().getGameUser();
		Map<String, String> params = getCommonParams();
		String uid = syGameUser != null ? syGameUser.getUid() : "";
		String serverId = syGameUser != null ? syGameUser.getServerId() + ""
				: "";
		String gameid = syGameInfo != null ? syGameInfo.getGameId() : "";
		String channel = syGameInfo != null ? syGameInfo.getChannel() : "";
		String versionChannel = syGameInfo != null ? syGameInfo
				.getVersionChannel() : "";
		String adchannel = syGameInfo != null ? syGameInfo.getAdChannel() : "";

		String appid = syGameInfo != null ? syGameInfo.getAppid() : "";

		String rate = String.valueOf(syPayInfo.getCoinRate());
		String amount = String.valueOf(syPayInfo.getPrice());

		String orderId = syPayInfo.getOrderNo();

		params.put("rate", rate);
		params.put("price", amount);
		params.put("orderId", orderId);
		params.put("extraInfo", syPayInfo.getExtraInfo());

		String tmpsign = gameid + appid + channel + versionChannel + adchannel
				+ uid + serverId + amount + rate + orderId
				+ (syGameInfo != null ? syGameInfo.getAppKey() : "");
		String sign = Md5Util.getMd5(tmpsign);
		SyLog.e("sign  = " + sign);
		return sign;
	}

	public static void loginVerfiy(final Activity activity, String code,
			final LoginListener loginListener) {
		// Every path ends in a dismiss: both callbacks below dismiss the dialog, including the
		// synchronous onFail from doLogin's own catch.
		SyLoadingDialog.show(activity, "正在登录...", false);
		doLogin(activity, code, new BaseListener() {

			@Override
			public void onSuccess(Object object) {
				SyLoadingDialog.dismiss();
				// A body that is not valid JSON or lacks a field reaches onFail, and no user is
				// stored.
				SyUser syUser = null;
				try {
					JSONObject js = new JSONObject(object.toString());
					syUser = new SyUser();
					syUser.setOpenId(js.getString("open_id"));
					syUser.setSid(js.getString("sid"));
					syUser.setSign(js.getString("sign"));
					// iscompany is read as a string and parsed; non-numeric text throws
					// NumberFormatException, which the catch reports as a failure.
					syUser.setIsIncompany(Integer.parseInt(js
							.getString("iscompany")));
					syUser.setLogin(true);
					SyData.getInstance().setSyUser(syUser);
				} catch (Exception e) {
					e.printStackTrace();
					loginListener.onFail(object.toString());
					return;
				}
				// Calling onSuccess after the try keeps an exception thrown by the listener from
				// being turned into an onFail call.
				loginListener.onSuccess(syUser);
			}

			@Override
			public void onFail(Object object) {
				SyLoadingDialog.dismiss();
				loginListener.onFail(object.toString());
			}
		});
	}

	/**
	 * 上传激活
	 */
	public static void doPushActivation(Activity activity,
			Map<String, Object> map, BaseListener baseListener) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			// Each value is cast to String; a missing key puts null, and a non-String value throws
			// ClassCastException, which is only printed, so no request is sent and the listener is
			// not notified.
			params.put("m", (String) map.get("m"));
			params.put("a", (String) map.get("a"));
			params.put("uid", (String) map.get("uid"));
			params.put("game", (String) map.get("game"));
			params.put("channel", (String) map.get("channel"));
			params.put("zone", (String) map.get("zone"));
			params.put("server_id", (String) map.get("server_id"));
			params.put("cdkey", (String) map.get("cdkey"));
			params.put("vip", (String) map.get("vip"));
			params.put("level", (String) map.get("level"));
			params.put("app_id", (String) map.get("app_id"));
			params.put("open_id", (String) map.get("open_id"));
			params.put("send", (String) map.get("send"));
			params.put("sign", (String) map.get("sign"));
			SyLog.e("params:" + params.toString());

			new CommonAsyncTask(activity, SyConstants.URL.ACTIVATION,
					baseListener).execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards every entry of the map; as in doPushActivation, each value must be a String.
	 */
	public static void doPushData(Activity activity, Map<String, Object> map,
			BaseListener baseListener) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				params.put(entry.getKey(), (String) entry.getValue());
			}
			SyLog.e("params:" + params.toString());

			new CommonAsyncTask(activity, SyConstants.URL.DATA, baseListener)
					.execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
