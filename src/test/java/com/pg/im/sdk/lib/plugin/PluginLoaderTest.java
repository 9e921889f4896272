/*
 * Robolectric tests for PluginLoader using a real plugin package built with the test run. A class
 * loader is found through the jar path stored under PrefUtil's preferences. A path to a missing
 * file yields null rather than an exception. With no external storage, the plugin is read from the
 * app's files folder to give its package name and resources.
 */
package com.pg.im.sdk.lib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Resources;

import com.pg.im.sdk.lib.util.PrefUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
	// Made by aapt from src/test/plugin when the build runs.
	private static final String PLUGIN_APK = "target/plugin.apk";

	/**
	 * Robolectric gives each test a fresh application, so files and preferences from one test do
	 * not reach another.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void buildsClassLoaderOverTheJarInPreferences() {
		// For the jar name "blmvoice.jar" the loader reads the key "blmvoicejar_path", the name
		// without its dot followed by "_path".
		context.getSharedPreferences(PrefUtil.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString("blmvoicejar_path", new File(PLUGIN_APK).getAbsolutePath()).commit();
		assertNotNull(PluginLoader.getClassLoader(context, "blmvoice.jar", "com.pg.im.voice"));
	}

	@Test
	public void givesNoClassLoaderForMissingJar() {
		// Takes the jar path and a cache folder for the loader's output.
		assertNull(PluginLoader.createClassLoader(
				new File(context.getFilesDir(), "missing.jar").getPath(),
				context.getCacheDir().getPath()));
	}

	@Test
	public void readsPackageAndResourcesOfPluginInItsFolder() throws Exception {
		// External storage is not mounted, so the plugin folder is the app's files folder.
		Files.copy(Paths.get(PLUGIN_APK),
				new File(context.getFilesDir(), "blmvoice_for_assets.jar").toPath());

		assertEquals("com.pg.im.voice", PluginLoader.getPluginPackageName(context));
		Resources res = PluginLoader.getPluginResources(context);
		// The string is looked up in the plugin's package, so it can only come from the plugin's
		// own resources.
		assertEquals("voice plugin", res.getString(
				res.getIdentifier("voice_name", "string", "com.pg.im.voice")));
	}
}
