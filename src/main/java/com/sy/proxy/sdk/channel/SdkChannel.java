/*
 * Adapts the SdkProxy hooks to the SFOnlineHelper channel SDK. onCreate registers the login
 * listener, which relays the channel user's credentials to HttpService.doLogin and hands the
 * returned openid to the game through mLoginListener and SyData. Lifecycle hooks are forwarded
 * with the activity held in mActivity; onEnterGame reports role data under an event name chosen
 * from the scene id; pay first obtains an order id from the server, then opens channel payment.
 * Exit and logout end in listeners held by SyListener, and the static YIJIE_UID carries the last
 * channel user ID across logins.
 */
package com.sy.proxy.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.sy.proxy.SyData;
import com.sy.proxy.SyListener;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.bean.SyUser;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.sdk.SdkProxy;
import com.sy.proxy.service.HttpService;
import com.sy.proxy.util.CPResourceUtil;
import com.sy.proxy.util.SyLoadingDialog;
import com.sy.proxy.util.SyLog;
import com.sy.proxy.util.SyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkChannel extends SdkProxy {
	private static SdkChannel instance = null;
/**
 * Holds the URL-encoded channel user ID of the last login; empty until the first channel login
 * succeeds.
 */
private static String  YIJIE_UID="";
	public static SdkChannel getInstance() {
		// Created lazily on the first call, with no locking.
		if (instance == null) {
			instance = new SdkChannel();
		}
		return instance;
	}

	@Override
	protected String action(String params) {
		String result = "";
		// Only the "getGameId" action is answered, with SDKConfig.gid; any other action gets an
		// empty string.
		if ("getGameId".equals(SyUtil.getJsonStringByName(params, "action"))) {
			result = SDKConfig.gid;
		}
		return result;
	}

	@Override
	public boolean hasThirdPartyExit() {
		return true;
	}

	@Override
	public boolean canEnterGame() {
		return false;
	}

	@Override
	public String getChannelName() {
		return SDKConfig.pid;
	}
	
	@Override
	public boolean hasLogin() {
		return true;
	}

	// SDK登录
	@Override
	public void login(Activity activity, Map<String, Object> info) {
		super.login(activity, info);

		SFOnlineHelper.login(activity,"Login");
	}

	// SDK注销
	@Override
	public void logout() {
		super.logout();

		SFOnlineHelper.logout(mActivity,"LoginOut");
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);

		SFOnlineHelper.onCreate(activity);
		// Registered once here, so login and logout results from the channel arrive through this
		// listener rather than through login().
		SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {
			@Override
			public void onLoginSuccess(SFOnlineUser userInfo, Object args) {
				Log.e("yjsdk", "--------onLoginSuccessed---------");
				String productCode = userInfo.getProductCode();
				String channelId = userInfo.getChannelId();
				String channelUserId = userInfo.getChannelUserId();
				String token = userInfo.getToken();
				JSONObject openid = new JSONObject();
				try {
					// Encoding happens before the ID comparison below, so YIJIE_UID stores the
					// encoded form; if encoding throws, the fields not yet encoded stay raw.
					channelId=URLEncoder.encode(channelId, "UTF-8");
					productCode=URLEncoder.encode(productCode, "UTF-8");
					channelUserId=URLEncoder.encode(channelUserId, "UTF-8");
					token=URLEncoder.encode(token, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if(YIJIE_UID==null||YIJIE_UID.length()<=0){
					YIJIE_UID=channelUserId;
				}
				// A user other than the last one is not logged in: the new ID is stored and the
				// game is told to log out, so a following channel login with that same ID takes
				// the else branch.
				if(!YIJIE_UID.equals(channelUserId)){
					YIJIE_UID=channelUserId;
					LogoutAccount();
				}else{
					try {
						openid.put("sdk", channelId);
						openid.put("app", productCode);
						openid.put("uin", channelUserId);
						openid.put("sess", token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 不输出会话令牌
					Log.e("yjsdk", "--------onLoginSuccessed---------");
					// The server receives channel ID, product code, user ID and token as sdk, app,
					// uin and sess, and its reply is read as JSON carrying "openid".
					HttpService.doLogin(mActivity, openid.toString(),
							new BaseListener() {
								@Override
								public void onSuccess(Object o) {
									SyLog.e("......游戏方登录成功.....");
									SyUser syUser = new SyUser();
									try {
										JSONObject result = new JSONObject(o.toString());
										syUser.setOpenId(result.getString("openid"));
										syUser.setLogin(true);
										SyData.getInstance().setSyUser(syUser);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									// Reached even if parsing the reply failed, in which case the
									// user has no openid and is not marked as logged in.
									mLoginListener.onSuccess(syUser);
								}

								@Override
								public void onFail(Object o) {
									SyLog.i("......游戏方登录失败......");
									mLoginListener.onFail(o.toString());
								}

							});
				}
			
			}

			@Override
			public void onLoginFailed(String failMsg, Object args) {
				Log.e("yjsdk", "onLoginFailed:" + failMsg);
				// Failure and channel logout both end in LogoutAccount, which also blanks the
				// stored openid.
				LogoutAccount();
			}

			@Override
			public void onLogout(Object args) {
				Log.e("yjsdk", "onLogout:" + args);
				LogoutAccount();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		SFOnlineHelper.onDestroy(mActivity);
	}

	@Override
	public void onResume(){
		super.onResume();
		SFOnlineHelper.onResume(mActivity);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		SFOnlineHelper.onPause(mActivity);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		SFOnlineHelper.onStop(mActivity);
	}
	
	@Override
	public void onRestart() {
		SFOnlineHelper.onRestart(mActivity);
	}

	// 上面为sdk初始化，登录和开启停止等
	// 下面为sdk角色信息回传和支付等
	@Override
	public void onEnterGame(Map<String, Object> info) {
		super.onEnterGame(info);

		// getServerId returns an int, so serverId is never empty; every other missing or empty
		// value below is sent as "0".
		String serverId = Integer.toString(syData.getGameUser().getServerId());// 游戏当前服务器ID
		String serverName = syData.getGameUser().getServerName();// 当前服务器名称
		String roleId = syData.getGameUser().getUid();// 角色ID
		String roleName = syData.getGameUser().getUsername();// 角色名
		String roleLevel = Integer.toString(syData.getGameUser().getUserLevel());// 角色等级
		String balance = syData.getGameUser().getBalance();// 元宝
		String vipLevel = syData.getGameUser().getVipLevel();// vip等级
		String factionName = syData.getGameUser().getFactionName();// 帮会名
		String ctime = syData.getGameUser().getRoleCTime();  //创建人物的时间
		String lmctime = syData.getGameUser().getUpLvDate();  //人物最后等级修改时间
		String channelId = IUtils.getChannelId(mActivity);
		if(serverId==null||serverId.length()<=0){
			serverId="0";
		}
		if(serverName==null||serverName.length()<=0){
			serverName="0";
		}
		if(roleId==null||roleId.length()<=0){
			roleId="0";
		}
		if(roleName==null||roleName.length()<=0){
			roleName="0";
		}
		if(roleLevel==null||roleLevel.length()<=0){
			roleLevel="0";
		}
		if(balance==null||balance.length()<=0){
			balance="0";
		}
		if(vipLevel==null||vipLevel.length()<=0){
			vipLevel="0";
		}
		if(factionName==null||factionName.length()<=0){
			factionName="0";
		}
		if(ctime==null||ctime.length()<=0){
			ctime="0";
		}
		if(lmctime==null||lmctime.length()<=0){
			lmctime="0";
		}
		
		// 根据场景编号确定上报的事件类型
		String eventType = "enterGame";
		// Scene "4" maps to levelup, "2" to createrole, "3" and "1" to enterServer; any other
		// scene keeps enterGame. Only scene "1" also pushes role data through setRoleData, and two
		// channel IDs rename its event.
		String sceneId = syData.getGameUser().getScene_id();
		if(sceneId.equals("4")){
			eventType = "levelup";
		}else if(sceneId.equals("2")){
			eventType = "createrole";
		}else if(sceneId.equals("3")){
			eventType = "enterServer";
		}else if(sceneId.equals("1")){
			eventType = "enterServer";
			// 个别渠道使用不同的事件名
			if(channelId.equals("02458D65-120AA96F")){
				eventType = "gamestart";
			}
			if(channelId.equals("05930680-2E28F21C")){
				eventType = "postRoleLoginData";
			}
			SFOnlineHelper.setRoleData(mActivity, roleId, roleName, roleLevel, serverId, serverName);
		}
		
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("zoneId", serverId);
			userInfo.put("zoneName", serverName);
			userInfo.put("roleId", roleId);
			userInfo.put("roleName", roleName);
			userInfo.put("roleLevel", roleLevel);
			userInfo.put("balance", balance);
			userInfo.put("vip", vipLevel);
			userInfo.put("partyName", factionName);
			// Creation and level-change times go only with these three event names; scene "1" on
			// channel 05930680-2E28F21C, for example, becomes postRoleLoginData and omits both.
			if(eventType.equals("createrole") || eventType.equals("levelup") || eventType.equals("enterServer")){
				userInfo.put("roleCTime",ctime);
				userInfo.put("roleLevelMTime",lmctime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("yjsdk", "onEnterGame info:" + userInfo.toString());
		SFOnlineHelper.setData(mActivity,eventType,userInfo.toString());
	}

	@Override
	public void onGameLevelChanged(int level) {
		super.onGameLevelChanged(level);
	}

	@Override
	public void pay(Activity activity, final SyPayInfo syPayInfo) {
		super.pay(activity, syPayInfo);

		// 申请订单号
		SyLoadingDialog.show(activity, "正在申请订单", false);
		// The loading dialog shown just above is dismissed first in both callbacks.
		HttpService.applyOrder(activity, syPayInfo, new BaseListener() {
			@Override
			public void onSuccess(Object o) {
				SyLoadingDialog.dismiss();
				String orderId = SyUtil.getJsonStringByName(o.toString(),"orderid");
				// The price is multiplied by 100 and rounded, not truncated: 0.29 * 100 is
				// 28.999999999999996 as a double, which rounds to 29 where a plain cast would give
				// 28.
				int  price = (int) Math.round(syPayInfo.getPrice() * 100.0);
				String goodsName = syPayInfo.getCoinName();
				// This JSON is only logged; the pay call below takes the same values as separate
				// arguments, with the count fixed at 1.
				JSONObject payinfo = new JSONObject();
				try {
					payinfo.put("orderNo", orderId);
					payinfo.put("unitPrice", price);
					payinfo.put("itemName", goodsName);
					payinfo.put("count", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("ysdk", payinfo.toString());
				SFOnlineHelper.pay(mActivity,price, goodsName,1, orderId ,"", new SFOnlinePayResultListener() {
					@Override
					public void onSuccess(String result) {
						Log.e("ysdk", "......pay onSuccessed"+result);
						// The game's pay listener gets a fixed message, not the channel's result
						// string.
						mPayListener.onSuccess("支付成功回调了");
					}

					@Override
					public void onOderNo(String result) {
						// The order-number notice is only logged and never reaches the game.
						Log.e("ysdk", "......pay onOderNo"+result);
					}


					@Override
					public void onFailed(String result) {
						Log.e("ysdk", "......pay onFailed"+result);
						mPayListener.onFail(result);
					}

				});
			}

			@Override
			public void onFail(Object o) {
				SyLog.e("申请订单失败......");
				SyLoadingDialog.dismiss();
				mPayListener.onFail("申请订单失败");
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	
	// 显示退出游戏对话框
	private void showExitGameDialog() {
		// Message, title and button texts are looked up by resource name through CPResourceUtil
		// each time the dialog is built.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getResources().getString(
				CPResourceUtil.getStringId(mActivity, "exitDialog1")));
		builder.setTitle(mActivity.getResources().getString(
				CPResourceUtil.getStringId(mActivity, "exitDialog2")));
		
		builder.setPositiveButton(mActivity.getResources().getString(CPResourceUtil.getStringId(mActivity, "exitDialog3")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						if (SyListener.getInstance().getExitListener() != null) {
							SyListener.getInstance().getExitListener().onConfirm();
						}
					}
				});
		// The negative button has an empty handler, so it only closes the dialog and the game
		// keeps running.
		builder.setNegativeButton(mActivity.getResources().getString(CPResourceUtil.getStringId(mActivity, "exitDialog4")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		
		builder.create().show();
	}


	@Override
	public void onThirdPartyExit() {
		super.onThirdPartyExit();
		
		// sdk退出
		SFOnlineHelper.exit(mActivity,new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				// Used when the channel has no exit screen of its own, so the game's own
				// confirmation dialog takes its place.
				showExitGameDialog();
			}
			
			@Override
			public void onSDKExit(boolean bExit) {
				// Only a confirmed channel exit reaches the exit listener; false does nothing.
				if(bExit){
					if (SyListener.getInstance().getExitListener() != null) {
						SyListener.getInstance().getExitListener().onConfirm();
					}
				}
			}
		});
		
		
	}
	public void LogoutAccount(){
		// Without a logout listener nothing happens, not even the openid reset; with one, the
		// listener is notified with null before the stored user's openid is cleared.
		if(SyListener.getInstance().getLogoutListener()!=null){
			SyListener.getInstance().getLogoutListener().onSuccess(null);
		if(SyData.getInstance().getSyUser()!=null){
			SyData.getInstance().getSyUser().setOpenId("");
		}
		}
		
	}

}
