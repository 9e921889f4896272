/*
 * Sets up the game's side of the proxy and then drives the channel. It fills a SyGameInfo from
 * SDKConfig and stores it in SyData, and it registers login, pay, logout and exit listeners in
 * SyListener. Only after that does it create the SdkChannel singleton, because SdkProxy.onCreate
 * copies the login and pay listeners at that moment. Three buttons then trigger login, entering
 * the game and paying. The back key asks the channel to exit, and each lifecycle callback is
 * passed to the channel after the superclass call.
 */
package com.pellatro.qipa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sy.proxy.SyData;
import com.sy.proxy.SyListener;
import com.sy.proxy.bean.SyGameInfo;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.bean.SyUser;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.listener.LoginListener;
import com.sy.proxy.sdk.channel.SDKConfig;
import com.sy.proxy.sdk.channel.SdkChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's part: it tells the proxy who the game is, registers the game's listeners and drives
 * the channel from three buttons and the back key.
 */
public class MainActivity extends Activity {
	// The app key that the proxy server stand-in is started with by default.
	static final String APP_KEY = "sy_demo_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SyGameInfo gameInfo = new SyGameInfo();
		// The one gid value fills gid, gameId and appid alike, while pid becomes the channel.
		gameInfo.setGid(SDKConfig.gid);
		gameInfo.setGameId(SDKConfig.gid);
		gameInfo.setAppid(SDKConfig.gid);
		gameInfo.setChannel(SDKConfig.pid);
		gameInfo.setPlatform("android");
		gameInfo.setisOld("0");
		gameInfo.setVersionChannel("1");
		gameInfo.setAdChannel("0");
		// The proxy server checks this key; the channel test swaps in another key and gets a
		// failed order instead of a channel pay call.
		gameInfo.setAppKey(APP_KEY);
		SyData.getInstance().setGameInfo(gameInfo);

		SyListener listeners = SyListener.getInstance();
		listeners.setLoginListener(new LoginListener() {
			@Override
			public void onSuccess(SyUser syUser) {
				// The open id shown here is the value the channel test rebuilds from an MD5 of the
				// gid and the login content.
				show("登录成功 " + syUser.getOpenId());
			}

			@Override
			public void onFail(String msg) {
				show("登录失败 " + msg);
			}
		});
		listeners.setPayListener(new BaseListener() {
			@Override
			public void onSuccess(Object o) {
				// Whatever the channel reports is shown as its String.valueOf text, so a null
				// argument shows as "null".
				show(String.valueOf(o));
			}

			@Override
			public void onFail(Object o) {
				show(String.valueOf(o));
			}
		});
		listeners.setLogoutListener(new BaseListener() {
			@Override
			public void onSuccess(Object o) {
				show("已注销");
			}

			@Override
			public void onFail(Object o) {
				show("注销失败 " + o);
			}
		});
		// The exit dialog's confirm button leads here, and finishing the activity is the only way
		// the back key closes the game.
		listeners.setExitListener(new SyListener.ExitListener() {
			@Override
			public void onConfirm() {
				finish();
			}
		});

		// Must come after the game info and listeners are set: the base onCreate copies the login
		// and pay listeners now, so replacing them later does not reach this channel.
		SdkChannel.getInstance().onCreate(this);

		findViewById(R.id.gc_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login passes an empty info map; the result arrives later through the login
				// listener, not as a return value.
				SdkChannel.getInstance().login(MainActivity.this,
						new HashMap<String, Object>());
			}
		});
		findViewById(R.id.gc_test).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterGame();
			}
		});
		findViewById(R.id.gc_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void enterGame() {
		// Seconds since the epoch as text, used for both creation and level-up time; for example,
		// 12345678 ms gives "12345".
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("scene_id", "1");
		// serverId and userLevel are Integers here; onEnterGame's toInt parses their toString, so
		// digit strings would work as well, but other text throws.
		info.put("serverId", 1);
		info.put("serverName", "一服");
		info.put("uid", "10001");
		info.put("username", "玩家一");
		info.put("userLevel", 1);
		info.put("balance", "0");
		info.put("vipLevel", "0");
		info.put("factionName", "");
		info.put("roleCTime", now);
		info.put("upLvDate", now);
		info.put("extraInfo", "");
		SdkChannel.getInstance().onEnterGame(info);
	}

	private void pay() {
		SyPayInfo payInfo = new SyPayInfo();
		// A price of 6 at 10 coins per unit buys 60 coins, matching the product; the channel test
		// sees this price reach the channel SDK as 600.
		payInfo.setPrice(6);
		payInfo.setCoinRate(10);
		payInfo.setCoinName("元宝");
		payInfo.setProductId("gold60");
		payInfo.setProductName("60元宝");
		// The order number is "G" plus the current milliseconds, so it differs on each press
		// unless two presses fall in the same millisecond.
		payInfo.setOrderNo("G" + System.currentTimeMillis());
		payInfo.setExtraInfo("");
		SdkChannel.getInstance().pay(this, payInfo);
	}

	private void show(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the activity does not finish by itself; only the
		// exit listener's confirm finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SdkChannel.getInstance().onThirdPartyExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Each lifecycle call runs the superclass first and then the channel; the channel test
		// checks the order the channel receives. There is no onStart override, so the channel
		// never gets a start call.
		super.onResume();
		SdkChannel.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkChannel.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkChannel.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkChannel.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkChannel.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on so the channel can handle the results of activities it
		// launched.
		SdkChannel.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
