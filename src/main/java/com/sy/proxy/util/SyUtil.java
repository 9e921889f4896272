/*
 * Static helpers for a JSON field lookup, the app's package info as JSON, a network check and a
 * short toast. Both JSON helpers turn any failure into "" instead of throwing.
 */
package com.sy.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.json.JSONObject;

public class SyUtil {
	/** The named field of a JSON object as text; "" when it is absent or the text is not JSON. */
	public static String getJsonStringByName(String json, String name) {
		try {
			// optString gives "" for a missing key and a number's text otherwise, so {"state":1}
			// with "state" gives "1"; null or non-JSON text throws and ends in "".
			return new JSONObject(json).optString(name);
		} catch (Exception e) {
			return "";
		}
	}

	/** JSON with the activity's packageName, versionName and versionCode; "" when unknown. */
	public static String getAppInfo(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			JSONObject json = new JSONObject();
			json.put("packageName", info.packageName);
			json.put("versionName", info.versionName);
			json.put("versionCode", info.versionCode);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Counts only a connected network, not one that is still connecting.
		return info != null && info.isConnected();
	}

	public static void ShowTips(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
