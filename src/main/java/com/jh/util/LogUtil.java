/*
 * Logs at info level under the tag "JH"; a null message prints as "null".
 */
package com.jh.util;

import android.util.Log;

/**
 * The platform's log.
 */
public class LogUtil {

	public static void println(String message) {
		Log.i("JH", String.valueOf(message));
	}
}
