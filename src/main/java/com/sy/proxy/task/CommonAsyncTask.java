/*
 * Posts one parameter map to a URL on a background thread and routes the answer to a BaseListener,
 * on the activity's UI thread when an activity is given. doInBackground reads the response JSON's
 * state: 1 gives type 1 (success), any other value type 0, a null response type 0 with a 401
 * result, and an exception type 2. call dispatches by type, and type 0 also shows a tip to the
 * user.
 */
package com.sy.proxy.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sy.proxy.bean.SyResult;
import com.sy.proxy.listener.BaseListener;
import com.sy.proxy.util.HttpUtil;
import com.sy.proxy.util.SyLog;
import com.sy.proxy.util.SyUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAsyncTask extends AsyncTask<Map<String, String>, Void, Void> {

	private Activity activity;
	private BaseListener listener;
	private String postUrl;

	public CommonAsyncTask(Activity activity, String postUrl) {
		this.activity = activity;
		this.postUrl = postUrl;
	}

	public CommonAsyncTask(Activity activity, String postUrl,
			BaseListener listener) {
		this.activity = activity;
		this.postUrl = postUrl;
		this.listener = listener;
	}

	/**
	 * For type 0 the tip is the msg field when both state and msg are non-empty, else the raw
	 * text. A body lacking either field throws JSONException, which is printed, and no tip is
	 * shown; the listener has already been told.
	 */
	public void call(int type, String obj) {
		switch (type) {
		case 1:
			if (listener != null) {
				listener.onSuccess(obj);
			}
			break;
		case 0:
			if (listener != null) {
				listener.onFail(obj);
			}
			// 失败时给客户端提示服务端返回的信息
			if (activity != null && !TextUtils.isEmpty(obj)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(obj);
					String state = jsonObject.get("state").toString();
					String msg = jsonObject.get("msg").toString();

					if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(msg)) {
						SyUtil.ShowTips(activity, msg);
					} else {
						SyUtil.ShowTips(activity, obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 2:
			if (listener != null) {
				listener.onFail(obj);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Void doInBackground(Map<String, String>[] params) {
		String result;
		int i;
		SyLog.e("postUrl : " + postUrl + "CommonAsyncTask params = "
				+ params[0]);
		// The loop body runs only with i equal to 0, so every i == 0 check inside is true.
		for (i = 0; i < 1; i++) {
			try {
				result = HttpUtil.doHttpPost(params[0], postUrl);
				SyLog.e("CommonAsyncTask result = " + result);
				if (result != null) {
					JSONObject json = new JSONObject(result);
					// A missing or non-integer state throws JSONException, ending in the catch as
					// a type 2 failure.
					switch (json.getInt("state")) {
					case 1:
						excuteCallback(1, result);
						break;
					default:
						excuteCallback(0, result);
						break;
					}
					return null;
				} else {
					// A null response waits 500 ms before the network error is reported.
					Thread.sleep(500);
					if (i == 0) {
						SyLog.e("请检查网络是否连接");
						result = new SyResult(401, "请检查网络是否连接").toString();
						excuteCallback(0, result);
						return null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (i == 0) {
					excuteCallback(2,
							new SyResult(2, "unknow").toString());
				}
			}
		}
		return null;
	}

	/**
	 * Without an activity, call runs on the background thread; with one, it is posted to the UI
	 * thread.
	 */
	public void excuteCallback(final int type, final String obj) {
		if (activity == null) {
			call(type, obj);
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				call(type, obj);
			}
		});
	}
}
