/*
 * Builds a ProgressDialog with the given title, message and cancelability without showing it; the
 * caller must call show and later dismiss.
 */
package com.mellavan.washcarlibary.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class UIHelper {

	public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
