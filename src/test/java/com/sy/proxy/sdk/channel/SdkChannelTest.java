/*
 * End-to-end Robolectric tests that drive SdkChannel through MainActivity against a local
 * ProxyServer started once for the class. Before each test, the recorded SFOnlineHelper calls, its
 * account and its pay outcome are reset, along with the channel id and SyData's user, because
 * these static singletons outlive a test. A fresh activity is then set up, whose onCreate rebinds
 * the channel singleton to it. Requests finish asynchronously, so tests wait with Await, and they
 * idle the main looper before checking toasts.
 */
package com.sy.proxy.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pellatro.qipa.MainActivity;
import com.pellatro.qipa.R;
import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.sy.proxy.Await;
import com.sy.proxy.SyData;
import com.sy.proxy.bean.SyPayInfo;
import com.sy.proxy.bean.SyUser;
import com.sy.proxy.server.ProxyServer;
import com.sy.proxy.util.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Drives the channel the way the app does: MainActivity, its buttons and its back key. */
@RunWith(RobolectricTestRunner.class)
public class SdkChannelTest {
	private static ProxyServer server;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves every test and is stopped after the last one.
		server = new ProxyServer(ProxyServer.DEFAULT_PORT, ProxyServer.DEFAULT_APP_KEY);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void launch() {
		SFOnlineHelper.calls.clear();
		SFOnlineHelper.setAccount(account("u1"));
		SFOnlineHelper.setPays(false);
		IUtils.setChannelId("");
		// Clearing the user lets login() wait for the new sign-in instead of finding the previous
		// test's user.
		SyData.getInstance().setSyUser(null);
		// setup runs create, start and resume, which is why the lifecycle test expects onCreate
		// and onResume first.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static SFOnlineUser account(String uid) {
		// account("u1") gives uid "u1" with token "token-u1".
		return new SFOnlineUser("qipa", "sdk1", uid, "token-" + uid);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private SyUser login() throws Exception {
		tap(R.id.gc_login);
		// Tapping only sends the login, and the user shows up in SyData once the server's reply is
		// handled.
		Await.until(() -> SyData.getInstance().getSyUser() != null);
		return SyData.getInstance().getSyUser();
	}

	private List<String> callsStartingWith(String prefix) {
		List<String> found = new ArrayList<String>();
		// Each recorded call is one string starting with the method name, so filtering by prefix
		// picks out one kind of call.
		for (String call : SFOnlineHelper.calls) {
			if (call.startsWith(prefix)) {
				found.add(call);
			}
		}
		return found;
	}

	@Test
	public void loginStoresServerOpenIdAndTellsLoginListener() throws Exception {
		SyUser user = login();

		String content = server.lastRequest("login").get("content");
		// The expected open id is the first 16 hex characters of the MD5 of the gid followed by
		// the login request's content field, and that content carries the channel user as "uin".
		String openId = Md5Util.getMd5(SDKConfig.gid + content).substring(0, 16);
		assertEquals(openId, user.getOpenId());
		assertTrue(user.isLogin());
		assertTrue(content.contains("\"uin\":\"u1\""));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("登录成功 " + openId));
	}

	@Test
	public void lifecycleReachesChannelSdk() {
		// MainActivity forwards no start call, so each start here adds nothing to the list.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onRestart",
				"onResume", "onPause", "onStop", "onDestroy"), SFOnlineHelper.calls);
	}

	@Test
	public void switchedOrFailedSignInTellsLogoutListenerAndClearsOpenId() throws Exception {
		SyUser user = login();
		// The baseline count shows that each step adds exactly one toast.
		int toasts = ShadowToast.shownToastCount();
		// Another channel user, back to the first one (also a switch), then no account at all.
		for (SFOnlineUser next : new SFOnlineUser[] { account("u2"), account("u1"), null }) {
			user.setOpenId("signed-in");
			SFOnlineHelper.setAccount(next);
			tap(R.id.gc_login);
			assertEquals("", user.getOpenId());
			assertEquals(++toasts, ShadowToast.shownToastCount());
			assertEquals("已注销", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void logoutGoesThroughChannelSdkToLogoutListener() throws Exception {
		SyUser user = login();
		// The logout is recorded at the channel SDK as "logout LoginOut" before the listener
		// clears the open id and shows its toast.
		SdkChannel.getInstance().logout();
		assertEquals(Arrays.asList("logout LoginOut"), callsStartingWith("logout"));
		assertEquals("", user.getOpenId());
		assertEquals("已注销", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enteringGameSendsEventChosenBySceneAndRoleAtSceneOne() throws Exception {
		login();
		tap(R.id.gc_test);
		// One setRoleData call carries MainActivity's uid, name, two values of 1 and the server
		// name.
		assertEquals(Arrays.asList("setRoleData 10001 玩家一 1 1 一服"),
				callsStartingWith("setRoleData"));
		assertTrue(callsStartingWith("setData").get(0).startsWith("setData enterServer {"));
		// The enter_game request is sent asynchronously, so the test waits for the server to
		// record it.
		Await.until(() -> server.lastRequest("enter_game") != null);
		assertEquals("1", server.lastRequest("enter_game").get("lv"));

		// Each row gives a scene, a channel id and the expected event. Scene 1 picks its event by
		// channel id, while scenes 2, 3 and 4 give createrole, enterServer and levelup with an
		// empty id.
		String[][] cases = { { "1", "02458D65-120AA96F", "gamestart" },
				{ "1", "05930680-2E28F21C", "postRoleLoginData" }, { "2", "", "createrole" },
				{ "3", "", "enterServer" }, { "4", "", "levelup" } };
		for (String[] c : cases) {
			IUtils.setChannelId(c[1]);
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("scene_id", c[0]);
			info.put("uid", "10001");
			SdkChannel.getInstance().onEnterGame(info);
			List<String> data = callsStartingWith("setData");
			// Only the newest setData call belongs to this row.
			assertTrue(data.get(data.size() - 1).startsWith("setData " + c[2] + " {"));
		}
		// The tap made the first setRoleData call, so only two of the five rows add one.
		assertEquals(3, callsStartingWith("setRoleData").size());
	}

	@Test
	public void payingSendsServerOrderAndCentsToChannel() throws Exception {
		login();
		tap(R.id.gc_pay);
		// The order is applied for at the server first, and the channel pay call appears only
		// after that reply.
		Await.until(() -> !callsStartingWith("pay").isEmpty());
		String[] pay = callsStartingWith("pay").get(0).split(" ");
		// Field 1 is the amount, with 6 becoming 600 hundredths. Field 4 is the order number,
		// which starts with "SY" instead of the game's "G".
		assertEquals("600", pay[1]);
		assertTrue(pay[4].startsWith("SY"));
		// With pays set to false, the success toast never shows, and "unpaid" appears once the
		// looper is idled.
		assertFalse(ShadowToast.showedToast("支付成功回调了"));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("unpaid"));

		SFOnlineHelper.setPays(true);
		tap(R.id.gc_pay);
		Await.until(() -> callsStartingWith("pay").size() == 2);
		assertTrue(ShadowToast.showedToast("支付成功回调了"));

		SyPayInfo odd = new SyPayInfo();
		// 19.99 times 100 is 1998.9999999999998 in double, so the expected "1999" shows the amount
		// is rounded, not truncated.
		odd.setPrice(19.99);
		odd.setOrderNo("G3");
		SdkChannel.getInstance().pay(activity, odd);
		Await.until(() -> callsStartingWith("pay").size() == 3);
		assertEquals("1999", callsStartingWith("pay").get(2).split(" ")[1]);
	}

	@Test
	public void failedOrderTellsPayListener() throws Exception {
		login();
		// With the wrong key the order fails, the pay listener shows its failure toast, and no pay
		// call reaches the channel SDK.
		SyData.getInstance().getGameInfo().setAppKey("not-the-key");
		tap(R.id.gc_pay);
		Await.until(() -> ShadowToast.showedToast("申请订单失败"));
		assertTrue(callsStartingWith("pay").isEmpty());
	}

	@Test
	public void backKeyShowsExitDialogAndConfirmReachesExitListener() {
		// The back key opens a dialog with a title, a message and cancel and confirm buttons.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's result is handled through the main looper before the activity is seen
		// finishing.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void actionAndChannelNameAnswerFromConfig() {
		SdkChannel channel = SdkChannel.getInstance();
		// getGameId answers with the gid, and getUserId answers "" because launch leaves no
		// signed-in user.
		assertEquals(SDKConfig.gid, channel.action("{\"action\":\"getGameId\"}"));
		assertEquals("", channel.action("{\"action\":\"getUserId\"}"));
		assertEquals(SDKConfig.pid, channel.getChannelName());
	}
}
