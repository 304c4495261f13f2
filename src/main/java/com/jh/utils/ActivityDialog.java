/*
 * Keeps one loading dialog at a time in a static field: each show first dismisses the previous
 * dialog.
 */
package com.jh.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The platform's loading dialog, one at a time.
 */
public class ActivityDialog {
	private static ProgressDialog dialog;

	public static void showDialog(Context context) {
		dismiss();
		dialog = ProgressDialog.show(context, null, "加载中...");
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
