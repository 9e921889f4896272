/*
 * Loads a plugin jar's code and resources at run time. getClassLoader builds one DexClassLoader
 * and keeps it in a static field for later calls, taking the jar path from preferences on newer
 * platforms or from the app files folder otherwise. getPluginResources and getPluginPackageName
 * read the same named jar from the plugin folder, which is the SDK work folder when external
 * storage is present and the app files folder otherwise.
 */
package com.pg.im.sdk.lib.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.pg.im.sdk.lib.manager.ImSdkManager;
import com.pg.im.sdk.lib.util.ImLogger;
import com.pg.im.sdk.lib.util.PrefUtil;
import com.pg.im.sdk.lib.util.SystemUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class PluginLoader {

	private static final String TAG = PluginLoader.class.getSimpleName();

	private static DexClassLoader dexClassLoader = null;

	// Builds an AssetManager for the plugin jar through the hidden addAssetPath method
	private static AssetManager createAssetManager(String dexPath) {
		AssetManager assetManager = null;
		try {
			// A null result means the AssetManager could not be created at all; if only
			// addAssetPath fails, a manager without the plugin path is returned.
			assetManager = AssetManager.class.newInstance();
			try {
				Method addAssetPath = AssetManager.class.getDeclaredMethod(
						"addAssetPath", String.class);
				addAssetPath.invoke(assetManager, dexPath);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return assetManager;
	}

	public static Resources getPluginResources(Context context) {
		Resources superRes = context.getResources();
		AssetManager assetManager = createAssetManager(getPluginFile(context,
				"blmvoice_for_assets.jar").toString());
		// Reusing the host's display metrics and configuration makes the plugin's resources
		// resolve for the current screen and locale.
		return new Resources(assetManager,
				superRes.getDisplayMetrics(), superRes.getConfiguration());
	}

	public static DexClassLoader getClassLoader(Context context,
			String jarname, String pkg) {

		// The cache is filled only when creation succeeded, so a call that got null tries again on
		// the next call.
		if (dexClassLoader != null) {
			return dexClassLoader;
		}
		// Code loads only from the app's own files folder, which other apps can't write.
		String jaroutputpath = context.getFilesDir().getAbsolutePath();
		ImLogger.d(TAG, "jaroutputpath==" + jaroutputpath);
		if (SystemUtil.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Optimized dex output goes to a private folder obtained through getDir rather than
			// the files folder used on older platforms.
			File dexCacheDir = context.getDir("dex", Context.MODE_PRIVATE);
			String jarPath = PrefUtil.getString(context, "blmvoicejar_path", "");
			dexClassLoader = PluginLoader.createClassLoader(jarPath,
					dexCacheDir.getAbsolutePath());
		} else {
			dexClassLoader = PluginLoader.createClassLoader(jaroutputpath
					+ File.separator + jarname, jaroutputpath);
		}

		return dexClassLoader;
	}

	public static DexClassLoader createClassLoader(String dexPath,
			String optimizedDirectory) {
		DexClassLoader dexClassLoader = null;
		synchronized (PluginLoader.class) {
			File jarFile = new File(dexPath);
			// Returns null instead of throwing when the jar file is absent; creation is serialized
			// on the class lock.
			if (jarFile.exists()) {
				// The parent is the system loader's parent, so class lookups are not delegated to
				// the app's own classpath.
				dexClassLoader = new DexClassLoader(jarFile.toString(),
						optimizedDirectory, null,
						ClassLoader.getSystemClassLoader().getParent());
			}
		}
		return dexClassLoader;
	}

	private static File getPluginFile(Context context, String filename) {
		return new File(getPluginDir(context), filename);
	}

	public static String getPluginPackageName(Context ctx) {
		File apkFile = getPluginFile(ctx, "blmvoice_for_assets.jar");
		PackageInfo pinfo = ctx.getPackageManager().getPackageArchiveInfo(
				apkFile.toString(), PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo gives null when the file is missing or can't be parsed, and this
		// method then returns null too.
		if (pinfo != null) {
			return pinfo.packageName;
		}
		return null;
	}

	private static String getPluginDir(Context context) {
		if (SystemUtil.hasExternalStorage(context)) {
			return ImSdkManager.getInstance().getWorkDir();
		} else {
			return context.getFilesDir().getAbsolutePath();
		}
	}

}
