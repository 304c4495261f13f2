/*
 * A thin wrapper around a context. The width comes from the current display metrics, so it follows
 * the orientation, and the address comes from the Wi-Fi service.
 */
package com.jh.common.hardware;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The device's screen width and network card address.
 */
public class HardwareInfo {
	private final Context context;

	public HardwareInfo(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Null when there is no Wi-Fi service or no connection info.
		return info == null ? null : info.getMacAddress();
	}
}
