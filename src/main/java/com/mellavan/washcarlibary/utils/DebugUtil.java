/*
 * Logs errors under one tag; a null message is logged as "null".
 */
package com.mellavan.washcarlibary.utils;

import android.util.Log;

public class DebugUtil {

	private static final String TAG = "washcar";

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
