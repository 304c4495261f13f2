/*
 * Reports whether the device has a network by delegating to NetStatus.hasNet.
 */
package com.jh.utils;

import android.content.Context;

import com.jh.net.NetStatus;

/**
 * Network helpers.
 */
public class NetUtils {

	public static boolean isNetworkConnected(Context context) {
		return NetStatus.hasNet(context);
	}
}
