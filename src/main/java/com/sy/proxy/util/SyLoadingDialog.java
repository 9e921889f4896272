/*
 * Keeps at most one ProgressDialog in a static field. show first dismisses any earlier dialog, and
 * dismiss always clears the field, so repeated calls in either order leave no second dialog. Both
 * must run on the main thread, as the dialog is a view.
 */
package com.sy.proxy.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog shown while a request is under way.
 */
public class SyLoadingDialog {
	private static ProgressDialog dialog = null;

	public static void show(Activity activity, String text, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(text);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so one already cancelled by the user is
		// forgotten as well.
		dialog = null;
	}
}
