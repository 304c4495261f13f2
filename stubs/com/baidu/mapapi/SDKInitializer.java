package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initialiser (the SDK jar and its native libraries cannot be had
 * here). It keeps the application context; as in the SDK, a MapView made before it has run fails.
 */
public class SDKInitializer {
	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** Stand-in only: the application context given to initialize, or null. */
	public static Context getContext() {
		return context;
	}
}
