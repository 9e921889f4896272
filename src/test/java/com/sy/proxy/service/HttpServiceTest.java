/*
 * Exercises HttpService's sign-in, order, activation, enter-game and data calls against a local
 * ProxyServer, started once for the class on the default port and checking signs with KEY. Before
 * each test, the SyData singleton gets a fresh Robolectric activity and a fixed game info, with no
 * user and no role. Replies arrive on other threads, so tests poll with Await.until on the shared
 * succeeded and failed lists or on lists of their own. Sign expectations are recomputed from the
 * same fields and compared with the form the server recorded through lastRequest.
 */
package com.sy.proxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.sy.proxy.Await;
import com.sy.proxy.SyData;
import com.sy.proxy.bean.SyGameInfo;
import com.sy.proxy.bean.SyGameUser;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.bean.SyUser;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.listener.LoginListener;
import com.sy.proxy.server.ProxyServer;
import com.sy.proxy.task.CommonAsyncTask;
import com.sy.proxy.util.Md5Util;
import com.sy.proxy.util.SyLoadingDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
	/**
	 * Must match both the key the server checks with and the app key put into gameInfo; the
	 * bad-sign test breaks the match on purpose.
	 */
	private static final String KEY = ProxyServer.DEFAULT_APP_KEY;
	/**
	 * Static so every test talks to one server; the incomplete-reply test replaces it, so it is
	 * not final.
	 */
	private static ProxyServer server;

	private Activity activity;
	private SyGameInfo gameInfo;
	/**
	 * JUnit builds a new instance for each test method, so these lists start empty in every test
	 * but gather replies across calls within one test.
	 */
	private final List<Object> succeeded = new ArrayList<Object>();
	private final List<Object> failed = new ArrayList<Object>();
	private final BaseListener listener = new BaseListener() {
		@Override
		public void onSuccess(Object o) {
			succeeded.add(o);
		}

		@Override
		public void onFail(Object o) {
			failed.add(o);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProxyServer(ProxyServer.DEFAULT_PORT, KEY);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		gameInfo = new SyGameInfo();
		gameInfo.setGid("33301");
		gameInfo.setGameId("33301");
		gameInfo.setAppid("9");
		gameInfo.setChannel("22201");
		gameInfo.setisOld("0");
		gameInfo.setAppKey(KEY);
		SyData data = SyData.getInstance();
		data.setGameInfo(gameInfo);
		data.setGameActivity(activity);
		// SyData is a singleton, so the user and role are cleared to keep sign-in state from one
		// test leaking into the next.
		data.setSyUser(null);
		data.setGameUser(null);
	}

	private void awaitReply() throws InterruptedException {
		// Returns on the first reply of either kind, so tests that make several calls wait on the
		// list sizes instead.
		Await.until(() -> !succeeded.isEmpty() || !failed.isEmpty());
	}

	/**
	 * Sets only the open id, which is all the order and enter-game calls read in these tests.
	 */
	private static SyUser loggedIn(String openId) {
		SyUser user = new SyUser();
		user.setOpenId(openId);
		SyData.getInstance().setSyUser(user);
		return user;
	}

	@Test
	public void loginVerifyStoresUserForBothSignForms() throws Exception {
		// The same server accepts both sign forms, and isOld picks which one the client sends.
		for (String isOld : new String[] { "0", "1" }) {
			gameInfo.setisOld(isOld);
			String code = "code-" + isOld;
			final List<SyUser> users = new ArrayList<SyUser>();
			HttpService.loginVerfiy(activity, code, new LoginListener() {
				@Override
				public void onSuccess(SyUser syUser) {
					users.add(syUser);
				}

				@Override
				public void onFail(String msg) {
					throw new AssertionError(msg);
				}
			});
			// The loading dialog is already up when loginVerfiy returns, before any reply.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			Await.until(() -> !users.isEmpty());

			// Example for isOld "0": MD5("33301" + "9" + "22201" + "code-0" + KEY). The server
			// also joins version_channel and ad_channel into this form, so this only holds when
			// the client sends those empty or not at all.
			String sign = isOld.equals("1") ? Md5Util.getMd5(KEY + code)
					: Md5Util.getMd5("33301" + "9" + "22201" + code + KEY);
			assertEquals(sign, server.lastRequest("login").get("sign"));
			SyUser user = SyData.getInstance().getSyUser();
			assertSame(users.get(0), user);
			assertTrue(user.isLogin());
			// Mirrors the server: the first 16 hex digits of MD5(app + content), so the client
			// must send "33301" as app and the code as content.
			String openId = Md5Util.getMd5("33301" + code).substring(0, 16);
			assertEquals(openId, user.getOpenId());
			assertEquals(Md5Util.getMd5(openId + sign), user.getSid());
			// A 32-character sign is the length of an MD5 hex digest.
			assertEquals(32, user.getSign().length());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void badSignReachesOnFailWithServerTextAndTip() throws Exception {
		// With a wrong key, neither sign form matches, so the server answers state 0 with its
		// sign-error text.
		gameInfo.setAppKey("not-the-key");
		final List<String> messages = new ArrayList<String>();
		HttpService.loginVerfiy(activity, "code", new LoginListener() {
			@Override
			public void onSuccess(SyUser syUser) {
				throw new AssertionError("signed in with a bad sign");
			}

			@Override
			public void onFail(String msg) {
				messages.add(msg);
			}
		});
		Await.until(() -> !messages.isEmpty());
		// The tip toast is posted to the main looper, so it is run here before showedToast can see
		// it.
		ShadowLooper.idleMainLooper();

		// onFail gets the server's raw JSON reply, not just its msg.
		assertEquals(0, new JSONObject(messages.get(0)).getInt("state"));
		assertTrue(ShadowToast.showedToast("签名错误"));
		assertNull(SyData.getInstance().getSyUser());
	}

	@Test
	public void loginWithoutGameInfoOrWithIncompleteReplyFails() throws Exception {
		final List<String> messages = new ArrayList<String>();
		LoginListener loginListener = new LoginListener() {
			@Override
			public void onSuccess(SyUser syUser) {
				throw new AssertionError("signed in without a whole user");
			}

			@Override
			public void onFail(String msg) {
				messages.add(msg);
			}
		};
		// Without game info the call must still reach onFail once and close its dialog.
		SyData.getInstance().setGameInfo(null);
		HttpService.loginVerfiy(activity, "code", loginListener);
		Await.until(() -> messages.size() == 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A server that signs in without the user's fields.
		SyData.getInstance().setGameInfo(gameInfo);
		// Stops the server first so the bare one can bind the same port.
		server.stop();
		HttpServer bare = HttpServer.create(new InetSocketAddress("localhost", ProxyServer.DEFAULT_PORT), 0);
		bare.createContext("/", exchange -> {
			// Reports success but carries no openid, sid or sign, so the client must still treat
			// the sign-in as failed.
			byte[] body = "{\"state\":1,\"msg\":\"ok\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		bare.start();
		try {
			HttpService.loginVerfiy(activity, "code", loginListener);
			Await.until(() -> messages.size() == 2);
		} finally {
			bare.stop(0);
			// Restarted in finally so later tests and stopServer always find a running server,
			// even when the wait above times out.
			server = new ProxyServer(ProxyServer.DEFAULT_PORT, KEY);
		}
		assertNull(SyData.getInstance().getSyUser());
	}

	@Test
	public void noServerGivesThe401Text() throws Exception {
		// Nothing listens on port 1, so the connection fails and CommonAsyncTask reports state 401
		// with the network tip as msg.
		new CommonAsyncTask(activity, "http://localhost:1/login", listener)
				.execute(new HashMap<String, String>());
		awaitReply();

		JSONObject reply = new JSONObject(failed.get(0).toString());
		assertEquals(401, reply.getInt("state"));
		assertEquals("请检查网络是否连接", reply.getString("msg"));
	}

	@Test
	public void applyOrderSendsSignedPriceAndNeedsLogin() throws Exception {
		loggedIn("open1");
		SyGameUser role = new SyGameUser();
		role.setUid("10001");
		role.setServerId(2);
		SyData.getInstance().setGameUser(role);
		SyPayInfo pay = new SyPayInfo();
		// Price 6 and coin rate 10 reach the server as "6.0" and "10.0", and the server signs
		// those strings.
		pay.setPrice(6);
		pay.setCoinRate(10);
		pay.setOrderNo("G1");

		HttpService.applyOrder(activity, pay, listener);
		awaitReply();
		assertTrue(failed.isEmpty());
		assertTrue(new JSONObject(succeeded.get(0).toString()).getString("orderid")
				.startsWith("SY"));
		Map<String, String> sent = server.lastRequest("apply_order");
		assertEquals("6.0", sent.get("price"));
		assertEquals("10.0", sent.get("rate"));
		// The server would answer state 0 on any other sign, so a success together with this match
		// shows that getOrderSign and the server agree.
		assertEquals(HttpService.getOrderSign(pay), sent.get("sign"));

		SyData.getInstance().setSyUser(null);
		// No wait is needed here: without a user the failure comes back before this line returns,
		// and it is the first entry in failed.
		HttpService.applyOrder(activity, pay, listener);
		assertEquals(0, new JSONObject(failed.get(0).toString()).getInt("state"));
	}

	@Test
	public void applyOrderWithoutNetworkClosesDialogAndTips() throws Exception {
		loggedIn("open1");
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, applyOrder must stop before sending.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Opened here so the test can check that applyOrder closes it.
		SyLoadingDialog.show(activity, "正在申请订单", false);

		HttpService.applyOrder(activity, new SyPayInfo(), listener);
		// Neither listener is called in this case, so there is nothing to await; the sleep gives
		// any background work time to post to the main looper.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("请检查网络是否连接"));
		assertTrue(succeeded.isEmpty() && failed.isEmpty());
	}

	@Test
	public void activationEnterGameAndDataReachTheServer() throws Exception {
		Map<String, Object> activation = new HashMap<String, Object>();
		activation.put("uid", "10001");
		activation.put("game", "33301");
		activation.put("cdkey", "ABC");
		HttpService.doPushActivation(activity, activation, listener);
		awaitReply();
		assertEquals("ABC", server.lastRequest("activation").get("cdkey"));

		loggedIn("open1");
		SyGameUser role = new SyGameUser();
		role.setUserLevel(7);
		role.setExtraInfo("guild");
		SyData.getInstance().setGameUser(role);
		HttpService.enterGame(listener);
		// The totals keep growing across the three calls in this test, so each wait counts all
		// replies so far.
		Await.until(() -> succeeded.size() + failed.size() == 2);
		Map<String, String> entered = server.lastRequest("enter_game");
		assertEquals("7", entered.get("lv"));
		assertEquals("guild", entered.get("extraInfo"));
		assertEquals("open1", entered.get("open_id"));
		// The client sends getuiClientId even when it has no value, as an empty string.
		assertEquals("", entered.get("getuiClientId"));

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", "10001");
		data.put("event", "recharge");
		HttpService.doPushData(activity, data, listener);
		Await.until(() -> succeeded.size() + failed.size() == 3);
		assertEquals("recharge", server.lastRequest("data").get("event"));
		// All three succeeded, so the server found every field it requires on each path.
		assertEquals(3, succeeded.size());
	}
}
