/*
 * Shows short or long toasts; Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast_short(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast_long(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
