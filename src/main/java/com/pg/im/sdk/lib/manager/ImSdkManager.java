/*
 * A lazily created singleton that names the IM SDK's work folder, "imsdk" under the external
 * storage root.
 */
package com.pg.im.sdk.lib.manager;

import android.os.Environment;

import java.io.File;

public class ImSdkManager {
	private static final String WORK_DIR_NAME = "imsdk";

	private static ImSdkManager instance = null;

	public static ImSdkManager getInstance() {
		if (instance == null) {
			instance = new ImSdkManager();
		}
		return instance;
	}

	/** The SDK's folder on external storage, where its plugin files lie. */
	public String getWorkDir() {
		// The path is built whether or not storage is mounted; SystemUtil.hasExternalStorage tells
		// whether it can be used.
		return new File(Environment.getExternalStorageDirectory(), WORK_DIR_NAME)
				.getAbsolutePath();
	}
}
