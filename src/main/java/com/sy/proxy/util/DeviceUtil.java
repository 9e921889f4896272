/*
 * Static readers of device facts. Three of them reach the system through the activity stored in
 * SyData. They need SdkProxy.onCreate to have stored it and throw NullPointerException before
 * then. getPhoneType needs nothing.
 */
package com.sy.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.sy.proxy.SyData;

/**
 * The device's facts sent with every request, read through the game's activity in SyData.
 */
public class DeviceUtil {
	public static String getDeviceId() {
		Activity activity = SyData.getInstance().getGameActivity();
		// ANDROID_ID, read through the activity's content resolver.
		return Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getMacAddress() {
		// WifiManager is taken from the application context rather than from the activity itself.
		WifiManager wifi = (WifiManager) SyData.getInstance().getGameActivity()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Needs the Wi-Fi state permission; newer platform versions give a fixed value instead of
		// the real address.
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	/** The active network's type name, such as WIFI or MOBILE; "" with no network. */
	public static String getNetWorkType() {
		ConnectivityManager manager = (ConnectivityManager) SyData.getInstance()
				.getGameActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which the next line maps to "".
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}
}
